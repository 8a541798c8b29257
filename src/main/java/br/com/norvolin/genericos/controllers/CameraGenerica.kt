/*
 * Abstract full-screen camera activity; subclasses must supply finalizar and typically override
 * salvarFoto. onCreate checks the camera and location permissions and the GPS state. A subclass
 * then calls iniciarCamera, which binds a CameraX preview and capture use case and builds the
 * accelerometer listener that onStart registers and onStop removes. Touching the capture button
 * freezes the preview frame, takes a picture, corrects its EXIF orientation and passes it through
 * comprimir and imprimirInformacoes with the current coordinates, then keeps it in
 * ultimaFotoTirada. Save hands that bitmap to salvarFoto, discard drops it, and Localizacao
 * callbacks keep asking for permissions or GPS until granted or the activity finishes.
 */
package br.com.norvolin.genericos.controllers

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCapture.OnImageCapturedCallback
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.exifinterface.media.ExifInterface
import br.com.norvolin.genericos.R
import br.com.norvolin.genericos.util.Localizacao
import br.com.norvolin.genericos.util.UtilsMobile
import br.com.norvolin.genericos.util.comprimir
import br.com.norvolin.genericos.util.imprimirInformacoes
import br.com.norvolin.genericos.util.toBitmap
import br.com.norvolin.genericos.util.toExif

abstract class CameraGenerica : BaseActivity(), View.OnTouchListener, Localizacao.GpsListener {
    /**
     * Every view below is looked up lazily on first access, so none of them may be touched before
     * setContentView runs in onCreate, or the lookup finds nothing.
     */
    private val botaoTirarFoto: AppCompatImageButton by lazy {
        findViewById<AppCompatImageButton>(
            R.id.botaoTirarFoto,
        )
    }
    private val botaoSalvarFoto: AppCompatImageButton by lazy {
        findViewById<AppCompatImageButton>(
            R.id.botaoSalvarFoto,
        )
    }
    private val botaoDescartarFoto: AppCompatImageButton by lazy {
        findViewById<AppCompatImageButton>(
            R.id.botaoDescartarFoto,
        )
    }
    private val botaoFinalizar: AppCompatImageButton by lazy {
        findViewById<AppCompatImageButton>(
            R.id.botaoFinalizar,
        )
    }
    private val textoMaximoFotos: AppCompatTextView by lazy {
        findViewById<AppCompatTextView>(
            R.id.textoMaximoFotos,
        )
    }
    private val linearQuantidadeFotos: LinearLayoutCompat by lazy {
        findViewById<LinearLayoutCompat>(
            R.id.linearQuantidadeFotos,
        )
    }
    private val textoTotalFotos: AppCompatTextView by lazy {
        findViewById<AppCompatTextView>(
            R.id.textoTotalFotos,
        )
    }
    private val previewViewCamera: PreviewView by lazy {
        findViewById<PreviewView>(
            R.id.previewViewCamera,
        )
    }
    private val imageViewPreviewFoto: AppCompatImageView by lazy {
        findViewById<AppCompatImageView>(
            R.id.imageViewPreviewFoto,
        )
    }
    private val constraintGuiaFotosCamera: ConstraintLayout by lazy {
        findViewById<ConstraintLayout>(
            R.id.constraintGuiaFotosCamera,
        )
    }
    private val textoLegendaGuiaFoto: AppCompatTextView by lazy {
        findViewById<AppCompatTextView>(
            R.id.textoLegendaGuiaFoto,
        )
    }
    private val imageViewMolduraGuiaFoto: AppCompatImageView by lazy {
        findViewById<AppCompatImageView>(
            R.id.imageViewMolduraGuiaFoto,
        )
    }
    private val imageButtonOlhoGuiaFoto: AppCompatImageButton by lazy {
        findViewById<AppCompatImageButton>(
            R.id.imageButtonOlhoGuiaFoto,
        )
    }
    /**
     * Set by subclasses; configurarLayoutPadrao reads all three to fill the counters and to decide
     * whether the finish button shows its active icon.
     */
    protected var totalMinimoFotos = 0
    protected var totalMaximoFotos = 0
    protected var totalFotosTiradas = 0

    // serve para ser finalizado/recebido à partir da classe que chamar o comportamento
    abstract fun finalizar()
    /**
     * Stays null until the camera provider future in iniciarCamera resolves and binds; tirarFoto
     * does nothing while it is null.
     */
    private var capturarImagem: ImageCapture? = null
    /**
     * Holds the processed result of the last capture until salvarFoto receives it or descartarFoto
     * clears it; it is null when processing failed.
     */
    private var ultimaFotoTirada: Bitmap? = null
    /**
     * Kept so solicitarAtivacaoGps can avoid stacking a second dialog and so GPS status callbacks
     * can dismiss the open one.
     */
    private var alertaLocalizacao: AlertDialog? = null
    private val sensorOrientacaoTela: SensorManager by lazy {
        getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }
    private lateinit var sensorOrientacaoTelaListener: SensorEventListener
    /**
     * Half the display width and height in pixels, filled only by configurarLayoutRevistoria and
     * used to place the guide caption when rotated.
     */
    private var centerX: Float = 0F
    private var centerY: Float = 0F
    private var localizacao: Localizacao? = null

    /**
     * Every step runs inside one try, so an exception at any point skips the remaining setup,
     * including the button listeners.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            super.onCreate(savedInstanceState)
            // Window features must be requested before setContentView adds content, which is why
            // this call comes first.
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.activity_camera_generica)

            // remove a barra superior
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // On Android 11 and later the status bar is hidden through the insets controller;
                // older versions fall back to the deprecated fullscreen window flag.
                window.insetsController?.hide(WindowInsets.Type.statusBars())
            } else {
                @Suppress("DEPRECATION")
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                )
            }

            // Created before the permission check so that the permission and GPS callbacks below
            // always have an instance to work with.
            localizacao = Localizacao(this)
            if (isPermissoesConcedidas()) {
                // Dialog para ativação do GPS
                if (localizacao?.verificarGpsAtivo() == false) {
                    solicitarAtivacaoGps()
                }
            } else { // pedir permissoes
                // The answer arrives in onRequestPermissionsResult under REQUEST_CODE_PERMISSOES.
                ActivityCompat.requestPermissions(this, PERMISSOES_REQUERIDAS, REQUEST_CODE_PERMISSOES)
            }

            // The three photo buttons use touch events so they can show a pressed drawable on
            // ACTION_DOWN and act on ACTION_UP; finishing only needs a click.
            botaoTirarFoto.setOnTouchListener(this)
            botaoSalvarFoto.setOnTouchListener(this)
            botaoDescartarFoto.setOnTouchListener(this)
            botaoFinalizar.setOnClickListener { finalizar() }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onStart() {
        try {
            super.onStart()
            // Registering needs the listener built by iniciarCamera; if that has not run yet,
            // reading the lateinit property throws and the catch skips the location request too.
            val acelerometro = sensorOrientacaoTela.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
            // SENSOR_DELAY_GAME delivers frequent updates so the controls follow the device's tilt
            // quickly.
            sensorOrientacaoTela.registerListener(
                sensorOrientacaoTelaListener,
                acelerometro,
                SensorManager.SENSOR_DELAY_GAME,
            )

            if (isPermissoesConcedidas()) {
                // Location updates are only requested once permissions exist; if they were
                // missing, onRequestPermissionsResult starts them instead.
                localizacao?.solicitarLocalizacao()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onStop() {
        try {
            super.onStop()
            // Like onStart, this throws if iniciarCamera never built the listener, and then
            // location updates are not stopped.
            sensorOrientacaoTela.unregisterListener(sensorOrientacaoTelaListener)

            if (isPermissoesConcedidas()) {
                localizacao?.pararSolicitacaoLocalizacao()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Subclasses call this to start the camera; passing true picks the front lens. Calling it
     * again rebinds with the new selector.
     */
    open fun iniciarCamera(isSelfie: Boolean = false) {
        try {
            val selecionarCamera = if (isSelfie) {
                CameraSelector.DEFAULT_FRONT_CAMERA
            } else {
                CameraSelector.DEFAULT_BACK_CAMERA
            }
            // getInstance returns a future; the provider is only usable inside the listener, which
            // runs on the main thread once the future completes.
            val processamentoCamera = ProcessCameraProvider.getInstance(this)
            processamentoCamera.addListener(
                {
                    try {
                        val cameraProvider = processamentoCamera.get()
                        val preview = Preview.Builder().build()

                        preview.setSurfaceProvider(previewViewCamera.getSurfaceProvider())

                        val fotoCapturada = ImageCapture.Builder().build()
                        // Published to the field only here, so captures become possible after
                        // binding is set up.
                        capturarImagem = fotoCapturada

                        // Removing earlier bindings first lets a repeated call switch lenses
                        // without a conflict from the previous preview and capture.
                        cameraProvider.unbindAll()

                        // Binding to this activity makes CameraX open and close the camera with
                        // the activity's lifecycle.
                        cameraProvider.bindToLifecycle(this, selecionarCamera, preview, fotoCapturada)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                },
                ContextCompat.getMainExecutor(this),
            )

            // Runs right after scheduling the binding, not after it completes; the listener it
            // builds does not depend on the camera.
            configurarSensorOrientacaoTela()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Subclasses call this after setting the counters; for example with minimum 3 and 3 photos
     * taken, 3 >= 3 switches the finish button to the active icon.
     */
    open fun configurarLayoutPadrao() {
        try {
            textoMaximoFotos.text = totalMaximoFotos.toString()
            textoTotalFotos.text = totalFotosTiradas.toString()

            // habilitando botão "prosseguir"
            if (totalFotosTiradas >= totalMinimoFotos) {
                botaoFinalizar.setImageResource(R.drawable.icone_prosseguir_ativado)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Shows the guide overlay with a caption and, when a Base64 image is given, a reference frame
     * the user can toggle with the eye button.
     */
    open fun configurarLayoutRevistoria(legendaGuiaFoto: String?, base64GuiaFoto: String?) {
        try {
            val size = Point()
            // The deprecated display size gives the full screen in pixels; integer halving means a
            // 1081-pixel width gives centerX 540.
            val gerenciadorJanelas = applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            gerenciadorJanelas.defaultDisplay.getSize(size)
            centerX = (size.x / 2).toFloat()
            centerY = (size.y / 2).toFloat()
            constraintGuiaFotosCamera.visibility = View.VISIBLE
            textoLegendaGuiaFoto.text = legendaGuiaFoto
            textoLegendaGuiaFoto.bringToFront()
            // Without a guide image the eye button is removed, so only the caption is shown.
            if (base64GuiaFoto.isNullOrEmpty()) {
                imageButtonOlhoGuiaFoto.visibility = View.GONE
            } else {
                imageButtonOlhoGuiaFoto.bringToFront()
                val bytesGuiaFoto = Base64.decode(base64GuiaFoto, Base64.DEFAULT)
                // BitmapFactory returns null for bytes it cannot decode, which leaves the frame
                // empty instead of failing.
                val bitmapGuiaFoto = BitmapFactory.decodeByteArray(bytesGuiaFoto, 0, bytesGuiaFoto.size)
                imageViewMolduraGuiaFoto.scaleType = ImageView.ScaleType.CENTER_INSIDE
                imageViewMolduraGuiaFoto.setImageBitmap(bitmapGuiaFoto)
                imageViewMolduraGuiaFoto.adjustViewBounds = true
                // Each tap flips the frame between visible and gone and shows the closed-eye
                // drawable when hidden and the open-eye drawable when shown.
                imageButtonOlhoGuiaFoto.setOnClickListener { view ->
                    try {
                        if (imageViewMolduraGuiaFoto.visibility == View.VISIBLE) {
                            imageViewMolduraGuiaFoto.visibility = View.GONE
                            view.setBackgroundResource(R.drawable.botao_olho_fechado)
                        } else {
                            imageViewMolduraGuiaFoto.visibility = View.VISIBLE
                            view.setBackgroundResource(R.drawable.botao_olho_aberto)
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * The base version only shows a short notice; saving the bitmap, which may be null, and
     * updating totalFotosTiradas are left to subclasses.
     */
    open fun salvarFoto(bitmapComprimidoComInformacoes: Bitmap?) {
        try {
            UtilsMobile.mostrarAlertaTemporario(Toast.LENGTH_SHORT, "Salvando...", this)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Subclasses call this after a successful save to give the capture button its saved-state
     * background.
     */
    open fun fotoSalva() {
        try {
            botaoTirarFoto.background = AppCompatResources.getDrawable(this, R.drawable.botao_tirar_foto_salva)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Drops the kept bitmap and swaps back from the still image to the live preview, hiding the
     * save and discard buttons.
     */
    open fun descartarFoto() {
        try {
            ultimaFotoTirada = null
            configurarExibicaoDePreviewImagem(false)

            botaoDescartarFoto.background = AppCompatResources.getDrawable(this, R.drawable.botao_descartar_foto)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Only builds the listener; onStart and onStop handle registering and removing it.
     */
    private fun configurarSensorOrientacaoTela() {
        try {
            // Built once: onStart registers this listener and onStop unregisters it, so calling
            // iniciarCamera again (to switch cameras) must not replace it.
            if (::sensorOrientacaoTelaListener.isInitialized) return
            sensorOrientacaoTelaListener =
                object : SensorEventListener {
                    override fun onSensorChanged(event: SensorEvent) {
                        try {
                            val grausRotacaoAtual = linearQuantidadeFotos.rotation
                            // só rotaciona quando nenhuma animação de rotação está em andamento
                            if (grausRotacaoAtual == GRAUS_ROTACAO_MODO_RETRATO || grausRotacaoAtual == GRAUS_ROTACAO_MODO_PAISAGEM) {
                                // values[1] is the accelerometer Y axis in m/s², about 9.8 when
                                // the device stands upright on its short edge; below 6.5, as when
                                // it is turned sideways (near 0), it passes true and the controls
                                // turn 90 degrees, otherwise they return to 0.
                                rotacionarComponentes(event.values[1] < 6.5)
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }

                    override fun onAccuracyChanged(
                        sensor: Sensor,
                        accuracy: Int,
                    ) {
                    }
                }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Rotates the controls, and the guide overlay when it is shown, to a fixed angle with a 500 ms
     * animation; while that runs, the sensor listener skips new events.
     */
    private fun rotacionarComponentes(isModoRetrato: Boolean) {
        try {
            val grausRotacao = if (isModoRetrato) GRAUS_ROTACAO_MODO_RETRATO else GRAUS_ROTACAO_MODO_PAISAGEM

            botaoTirarFoto.animate().rotation(grausRotacao).setDuration(DURACAO_ANIMACAO_COMPONENTES).start()
            botaoDescartarFoto.animate().rotation(grausRotacao).setDuration(DURACAO_ANIMACAO_COMPONENTES).start()
            botaoSalvarFoto.animate().rotation(grausRotacao).setDuration(DURACAO_ANIMACAO_COMPONENTES).start()
            linearQuantidadeFotos.animate().rotation(grausRotacao).setDuration(DURACAO_ANIMACAO_COMPONENTES).start()

            if (constraintGuiaFotosCamera.visibility == View.VISIBLE) {
                imageButtonOlhoGuiaFoto.animate().rotation(grausRotacao).setDuration(DURACAO_ANIMACAO_COMPONENTES).start()
                imageViewMolduraGuiaFoto.animate().rotation(grausRotacao).setDuration(DURACAO_ANIMACAO_COMPONENTES).start()

                // For example with centerX 540, centerY 960 and a 400 by 60 caption: X = 1080 -
                // 200 - 80 = 800 and Y = 960 - 270 = 690. Both return to 0 at the other angle.
                val valorX = if (isModoRetrato) (centerX * 2) - (textoLegendaGuiaFoto.width / 2f) - (textoLegendaGuiaFoto.height + 20f) else 0F
                val valorY = if (isModoRetrato) (centerY - (centerX) / 2f) else 0F

                // Translation is set at once and is not animated; only the rotation below is
                // animated.
                textoLegendaGuiaFoto.translationX = valorX
                textoLegendaGuiaFoto.translationY = valorY
                textoLegendaGuiaFoto.animate().rotation(grausRotacao).setDuration(DURACAO_ANIMACAO_COMPONENTES).start()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun tirarFoto() {
        try {
            // Returns without doing anything while the camera is not yet bound.
            val capturarImagem = capturarImagem ?: return
            // Shows the current preview frame straight away as a frozen image; it only becomes
            // visible when the capture succeeds and the preview is switched.
            imageViewPreviewFoto.setImageBitmap(previewViewCamera.bitmap)

            capturarImagem.takePicture(
                ContextCompat.getMainExecutor(this),
                object : OnImageCapturedCallback() {
                    @SuppressLint("UnsafeOptInUsageError")
                    override fun onCaptureSuccess(imagemCapturada: ImageProxy) {
                        try {
                            reproduzirSomCapturarFoto()
                            // If orientation correction fails this chain yields null. The
                            // coordinates are passed as text, so a missing Localizacao instance
                            // becomes the string null.
                            val bitmapFiltrado =
                                corrigirOrientacaoImagem(imagemCapturada)?.comprimir(this@CameraGenerica)
                                    ?.imprimirInformacoes(
                                        localizacao?.latitude.toString(),
                                        localizacao?.longitude.toString(),
                                    )

                            ultimaFotoTirada = bitmapFiltrado

                            // Switches to the still image and reveals the save and discard buttons
                            // only after processing has finished.
                            configurarExibicaoDePreviewImagem(true)
                            // The proxy is closed after its image has been converted, since the
                            // conversion reads its buffer.
                            imagemCapturada.close()
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }

                    override fun onError(exception: ImageCaptureException) {
                        try {
                            super.onError(exception)
                            exception.printStackTrace()
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                },
            )

            // Runs as soon as the capture request is queued, not when the picture arrives,
            // restoring the normal capture button background.
            botaoTirarFoto.background = AppCompatResources.getDrawable(this, R.drawable.botao_tirar_foto)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun configurarExibicaoDePreviewImagem(isPreviewImagemVisivel: Boolean) {
        try {
            // alternando visibilidade dos botoes e componentes
            previewViewCamera.visibility = if (isPreviewImagemVisivel) View.GONE else View.VISIBLE
            imageViewPreviewFoto.visibility = if (isPreviewImagemVisivel) View.VISIBLE else View.GONE
            botaoSalvarFoto.visibility = if (isPreviewImagemVisivel) View.VISIBLE else View.GONE
            botaoDescartarFoto.visibility = if (isPreviewImagemVisivel) View.VISIBLE else View.GONE
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun reproduzirSomCapturarFoto() {
        try {
            (getSystemService(Context.AUDIO_SERVICE) as AudioManager).playSoundEffect(AudioManager.FX_KEY_CLICK, 1.0F)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * The opt-in lint check is suppressed because ImageProxy.image is an experimental CameraX API.
     */
    @SuppressLint("UnsafeOptInUsageError")
    private fun corrigirOrientacaoImagem(imagemCapturada: ImageProxy): Bitmap? {
        return try {
            // A missing tag reads as ORIENTATION_NORMAL; if no EXIF data could be built the value
            // falls back to 0.
            val orientacao = imagemCapturada.toExif()?.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL) ?: 0
            // UtilsMobile.rotacionarBitmap receives null when the proxy exposes no underlying
            // image.
            UtilsMobile.rotacionarBitmap(imagemCapturada.image?.toBitmap(), orientacao)
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }
    }

    /**
     * Returns true only when every permission in PERMISSOES_REQUERIDAS is granted; the first
     * missing one returns false.
     */
    private fun isPermissoesConcedidas(): Boolean {
        for (permissao in PERMISSOES_REQUERIDAS) {
            if (ContextCompat.checkSelfPermission(baseContext, permissao) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    /**
     * The dialog cannot be cancelled, so the user must choose: Sim opens the system location
     * settings and Não closes the activity.
     */
    private fun solicitarAtivacaoGps() {
        try {
            // Prevents a second dialog when permission results and GPS callbacks both ask for
            // activation.
            if (alertaLocalizacao?.isShowing == true) {
                return
            }
            val builderDialog = AlertDialog.Builder(this, R.style.CustomAlertDialog)
                .setMessage("Permita a utilização da localização para que o aplicativo forneça experiências mais relevantes e personalizadas.")
                .setTitle("Serviços de localização")
                .setPositiveButton("Sim") { _, _ ->
                    try {
                        // When the user returns with GPS on, Localizacao reports it through
                        // onStatusGpsAlterado, which dismisses any dialog still shown.
                        startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                        alertaLocalizacao?.dismiss()
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
                .setNegativeButton("Não") { _, _ ->
                    alertaLocalizacao?.dismiss()
                    finish()
                }

            builderDialog.setCancelable(false)
            alertaLocalizacao = builderDialog.create()
            alertaLocalizacao?.show()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        try {
            super.onRequestPermissionsResult(
                requestCode,
                permissions,
                grantResults,
            )

            // Other request codes are ignored, leaving them to the base class.
            if (requestCode == REQUEST_CODE_PERMISSOES) {
                // Reads the current permission state instead of grantResults, so a single denied
                // permission takes the else branch.
                if (isPermissoesConcedidas()) {
                    // onStart ran before the permissions were granted, and the permission dialog
                    // does not stop the activity, so the locations are requested here.
                    localizacao?.solicitarLocalizacao()
                    // Dialog para ativação do GPS
                    if (localizacao?.verificarGpsAtivo() == false) {
                        solicitarAtivacaoGps()
                    }
                } else {
                    Toast.makeText(this, "Permissão não concedida pelo usuário..", Toast.LENGTH_SHORT).show()
                    // The activity cannot work without these permissions, so it closes after the
                    // notice.
                    finish()
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Called by Localizacao when GPS is switched on or off; with permissions in place it clears
     * any open dialog and asks again only while GPS stays off.
     */
    override fun onStatusGpsAlterado(isAtivo: Boolean) {
        try {
            if (isPermissoesConcedidas()) { // permissões já concedidas
                alertaLocalizacao?.dismiss()
                if (!isAtivo) { // pedir ativação do gps
                    solicitarAtivacaoGps()
                }
            } else { // pedir as permissões necessárias
                // A GPS change while permissions are missing leads to a new permission request
                // instead.
                ActivityCompat.requestPermissions(this, PERMISSOES_REQUERIDAS, REQUEST_CODE_PERMISSOES)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Pressed drawables are set on ACTION_DOWN and the action runs on ACTION_UP; other actions
     * change nothing.
     */
    override fun onTouch(
        v: View?,
        eventMotion: MotionEvent?,
    ): Boolean {
        try {
            val viewId = v?.id

            if (viewId == botaoTirarFoto.id) { // caso TIRAR FOTO
                when (eventMotion?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        botaoTirarFoto.background = AppCompatResources.getDrawable(this, R.drawable.botao_tirar_foto_click)
                    }

                    MotionEvent.ACTION_UP -> {
                        tirarFoto()
                    }
                }
            } else if (viewId == botaoSalvarFoto.id) { // caso BOTAO SALVAR FOTO
                when (eventMotion?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        botaoSalvarFoto.background = AppCompatResources.getDrawable(this, R.drawable.botao_salvar_foto_click)
                    }

                    MotionEvent.ACTION_UP -> {
                        salvarFoto(ultimaFotoTirada)
                    }
                }
            } else if (viewId == botaoDescartarFoto.id) { // caso botao DESCARTAR FOTO
                when (eventMotion?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        botaoDescartarFoto.background = AppCompatResources.getDrawable(this, R.drawable.botao_descartar_foto_click)
                    }

                    MotionEvent.ACTION_UP -> {
                        descartarFoto()
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // Returning false does not consume the event, so the button's own touch handling still
        // runs.
        return false
    }

    companion object {
        /**
         * Public date-time pattern with a 24-hour clock and seconds, available to subclasses and
         * other callers.
         */
        const val FORMATO_ARQUIVO_FOTO = "yyyy-MM-dd HH:mm:ss"
        /**
         * On Android 9 and older the storage write permission is also required, so
         * isPermissoesConcedidas then needs four grants instead of three.
         */
        private val PERMISSOES_REQUERIDAS =
            mutableListOf(
                Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
            ).apply {
                // devido mudanças na versão 29 (android 10) sobre o armazenamento
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }.toTypedArray()

        /**
         * Must match the check in onRequestPermissionsResult so the answer to this activity's own
         * request is recognised.
         */
        private const val REQUEST_CODE_PERMISSOES = 10
        private const val DURACAO_ANIMACAO_COMPONENTES = 500L
        /**
         * The sensor listener compares the current rotation to exactly these two values, so any
         * other angle here would stop it from ever rotating again.
         */
        private const val GRAUS_ROTACAO_MODO_RETRATO = 90F
        private const val GRAUS_ROTACAO_MODO_PAISAGEM = 0F
    }
}
