/*
 * Robolectric tests for CameraGenerica, run through TelaCamera. TelaCamera is a subclass that
 * reads the photo totals and an optional guide from the Intent in onCreate, and it records
 * finalizar instead of leaving. abrir can grant camera and location permissions first, then runs
 * setup, so each test starts with the screen created, started and resumed. The tests cover the
 * permission answers, the accelerometer listener across a camera switch and stop, and the GPS-off
 * dialog. They also cover the counters and finish button, the inspection guide with its eye
 * toggle, and the capture chain of EXIF rotation, compression and coordinate stamping.
 */
package br.com.norvolin.genericos.controllers;

import static android.location.LocationManager.GPS_PROVIDER;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.media.Image;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.camera.core.ImageProxy;
import androidx.exifinterface.media.ExifInterface;
import br.com.norvolin.genericos.R;
import br.com.norvolin.genericos.util.ExtensoesKt;
import br.com.norvolin.genericos.util.UtilsMobile;
import java.io.*;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

/**
 * NATIVE graphics mode makes bitmaps hold real pixels, which the colour checks on the finish icon
 * and the rotated photo read.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraGenericaTest {
    /** Tela de fotos como as do app: totais e guia vindos da Intent. */
    public static class TelaCamera extends CameraGenerica {
        boolean finalizou;

        @Override
        protected void onCreate(Bundle estado) {
            super.onCreate(estado);
            Intent i = getIntent();
            // Missing extras default to 0, so a plain Intent gives a minimum, a maximum and a
            // taken count of zero.
            setTotalMinimoFotos(i.getIntExtra("minimo", 0));
            setTotalMaximoFotos(i.getIntExtra("maximo", 0));
            setTotalFotosTiradas(i.getIntExtra("tiradas", 0));
            iniciarCamera(false);
            // A "legenda" extra selects the inspection layout with its guide image; without it the
            // default layout is used.
            if (i.hasExtra("legenda")) configurarLayoutRevistoria(i.getStringExtra("legenda"), i.getStringExtra("guia"));
            else configurarLayoutPadrao();
        }

        /**
         * Overriding finalizar lets a test see that the finish action ran, while the activity
         * stays open.
         */
        @Override
        public void finalizar() { finalizou = true; }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    private TelaCamera abrir(boolean permitir, Intent i) {
        // With permitir true, the permissions are already held when the activity starts. With
        // false, the activity has to request them, and the permission test reads that request.
        if (permitir) shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        return Robolectric.buildActivity(TelaCamera.class, i.setClass(app, TelaCamera.class)).setup().get();
    }

    /**
     * Masks off the alpha byte, so a pixel compares as a plain 0xRRGGBB value.
     */
    private static int cor(Bitmap b, int x, int y) { return b.getPixel(x, y) & 0xFFFFFF; }

    @Test
    public void permissaoNegadaFechaComMensagem() {
        TelaCamera tela = abrir(false, new Intent());
        // No permissions were granted, so setup left a pending request, which the test now answers
        // itself.
        ShadowActivity.PermissionsRequest pedido = shadowOf(tela).getLastRequestedPermission();
        // -1 is PERMISSION_DENIED, given once for each of the three requested permissions.
        tela.onRequestPermissionsResult(pedido.requestCode, pedido.requestedPermissions, new int[] {-1, -1, -1});
        assertEquals("Permissão não concedida pelo usuário..", ShadowToast.getTextOfLatestToast());
        assertTrue(tela.isFinishing());

        // concedidas no diálogo, com a tela ainda iniciada: a localização passa a ser pedida
        tela = abrir(false, new Intent());
        // The permissions are also granted in the shadow, so any later permission check by the
        // activity finds them held, as after a real dialog.
        shadowOf(app).grantPermissions(pedido.requestedPermissions);
        tela.onRequestPermissionsResult(pedido.requestCode, pedido.requestedPermissions, new int[] {0, 0, 0});
        // A non-empty GPS listener list shows that location updates began once the grant arrived.
        assertFalse(shadowOf((LocationManager) tela.getSystemService(LocationManager.class))
                .getLocationUpdateListeners(GPS_PROVIDER).isEmpty());
    }

    @Test
    public void trocarDeCameraNaoDeixaOSensorLigadoAoParar() {
        // The controller is built but not yet set up, so the accelerometer exists before the
        // activity looks for sensors.
        ActivityController<TelaCamera> controle = Robolectric.buildActivity(TelaCamera.class, new Intent(app, TelaCamera.class));
        ShadowSensorManager sensores = shadowOf((SensorManager) controle.get().getSystemService(Context.SENSOR_SERVICE));
        sensores.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // onCreate already called iniciarCamera(false), so after this second call exactly one
        // listener must be registered.
        controle.setup().get().iniciarCamera(true);
        assertEquals(1, sensores.getListeners().size());
        // Pausing and stopping must unregister that listener.
        controle.pause().stop();
        assertTrue(sensores.getListeners().isEmpty());
    }

    @Test
    public void gpsDesligadoPedeAtivacaoEBotaoNaoFecha() {
        ShadowLocationManager gps = shadowOf((LocationManager) app.getSystemService(LocationManager.class));
        // GPS is off before the activity opens, so the enable request is shown during startup.
        gps.setProviderEnabled(GPS_PROVIDER, false);
        TelaCamera tela = abrir(true, new Intent());
        AlertDialog alerta = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alerta.isShowing());
        gps.setProviderEnabled(GPS_PROVIDER, true); // ligado: o pedido some
        // Draining the looper delivers the provider change, and the dialog closes without any tap.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(alerta.isShowing());
        // Turning GPS off again raises a new dialog, so the latest dialog is fetched again instead
        // of reusing the dismissed one.
        gps.setProviderEnabled(GPS_PROVIDER, false);
        shadowOf(Looper.getMainLooper()).idle();
        alerta = (AlertDialog) ShadowDialog.getLatestDialog();
        // Tapping the negative button finishes the screen.
        alerta.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tela.isFinishing());
    }

    @Test
    public void contadoresEProsseguirNoMinimo() {
        // The same Intent is reused; the second putExtra("tiradas") replaces the first, so the
        // second screen sees 2 photos taken.
        Intent i = new Intent().putExtra("minimo", 2).putExtra("maximo", 5);
        ImageView fim = abrir(true, i.putExtra("tiradas", 1)).findViewById(R.id.botaoFinalizar);
        // At 1 taken out of a minimum of 2, the finish icon has the disabled colour at the sampled
        // pixel (20, 24).
        assertEquals(0x616161, cor(((BitmapDrawable) fim.getDrawable()).getBitmap(), 20, 24)); // desativado
        TelaCamera tela = abrir(true, i.putExtra("tiradas", 2));
        // The maximum and the taken count are shown as plain numbers.
        assertEquals("5", ((TextView) tela.findViewById(R.id.textoMaximoFotos)).getText().toString());
        assertEquals("2", ((TextView) tela.findViewById(R.id.textoTotalFotos)).getText().toString());
        fim = tela.findViewById(R.id.botaoFinalizar);
        // Reaching the minimum of 2 switches the icon to the enabled colour, and the click then
        // reaches finalizar.
        assertEquals(0x00BFA5, cor(((BitmapDrawable) fim.getDrawable()).getBitmap(), 20, 24));
        fim.performClick();
        assertTrue(tela.finalizou);
    }

    @Test
    public void guiaDaRevistoriaEBotaoDoOlho() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 40x30 PNG, Base64-encoded, is the guide image; its width is checked again after
        // the screen decodes it.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        TelaCamera tela = abrir(true, new Intent().putExtra("legenda", "Frente do veículo")
                .putExtra("guia", Base64.encodeToString(png.toByteArray(), Base64.DEFAULT)));
        assertEquals(View.VISIBLE, tela.findViewById(R.id.constraintGuiaFotosCamera).getVisibility());
        assertEquals("Frente do veículo", ((TextView) tela.findViewById(R.id.textoLegendaGuiaFoto)).getText().toString());
        ImageView moldura = tela.findViewById(R.id.imageViewMolduraGuiaFoto);
        // A width of 40 matches the encoded PNG, showing the frame holds the image from the "guia"
        // extra.
        assertEquals(40, moldura.getDrawable().getIntrinsicWidth());
        View olho = tela.findViewById(R.id.imageButtonOlhoGuiaFoto);
        // Each tap on the eye button toggles the guide frame between GONE and VISIBLE.
        olho.performClick();
        assertEquals(View.GONE, moldura.getVisibility());
        olho.performClick();
        assertEquals(View.VISIBLE, moldura.getVisibility());
    }

    /**
     * Traces one capture through the extension functions the camera uses. It reads the EXIF
     * orientation from an ImageProxy, decodes an Image to a bitmap, rotates and compresses it,
     * then stamps the coordinates.
     */
    @Test
    public void fotoFicaEmPeComprimidaECarimbada() throws Exception {
        // 400x300 deitada (metade esquerda vermelha) com EXIF 6: 90° no sentido horário
        Bitmap origem = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        // A blue image with a red left half, so the direction of the rotation shows in where the
        // red ends up.
        origem.eraseColor(Color.BLUE);
        Paint vermelho = new Paint();
        vermelho.setColor(Color.RED);
        new Canvas(origem).drawRect(0, 0, 200, 300, vermelho);
        File arquivo = File.createTempFile("foto", ".jpg");
        try (OutputStream s = new FileOutputStream(arquivo)) { origem.compress(Bitmap.CompressFormat.JPEG, 90, s); }
        ExifInterface exif = new ExifInterface(arquivo.getPath());
        // saveAttributes rewrites the file, so the bytes read next carry the orientation tag.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();
        ByteBuffer jpeg = ByteBuffer.wrap(java.nio.file.Files.readAllBytes(arquivo.toPath()));
        // Dynamic proxies answer every call: the plane returns the JPEG buffer and the capture
        // returns an array holding that one plane. Whatever toExif calls on them yields the same
        // bytes.
        ImageProxy.PlaneProxy plano = (ImageProxy.PlaneProxy) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ImageProxy.PlaneProxy.class}, (p, m, a) -> jpeg);
        ImageProxy captura = (ImageProxy) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ImageProxy.class}, (p, m, a) -> new ImageProxy.PlaneProxy[] {plano});
        // An anonymous Image reports JPEG format at 400x300 and hands the same buffer to toBitmap.
        Image imagem = new Image() {
            public int getFormat() { return ImageFormat.JPEG; }
            public int getWidth() { return 400; }
            public int getHeight() { return 300; }
            public long getTimestamp() { return 0; }
            public int getTransform() { return 0; }
            public int getScalingMode() { return 0; }
            public Plane[] getPlanes() {
                return new Plane[] {new Plane() {
                    public int getRowStride() { return 0; }
                    public int getPixelStride() { return 0; }
                    public ByteBuffer getBuffer() { return jpeg; }
                }};
            }
            public void close() {}
        };

        int orientacao = ExtensoesKt.toExif(captura).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
        // rotacionarBitmap turns the 400x300 bitmap by orientation 6 into 300x400.
        Bitmap emPe = UtilsMobile.rotacionarBitmap(ExtensoesKt.toBitmap(imagem), orientacao);
        Bitmap comprimida = ExtensoesKt.comprimir(emPe, app);
        Bitmap pronta = ExtensoesKt.imprimirInformacoes(comprimida, "-1.4558", "-48.4902");
        assertEquals(6, orientacao);
        // The final size of 300x400 shows the sides swapped, and neither comprimir nor the stamp
        // changed the size for this input.
        assertEquals(300, pronta.getWidth());
        assertEquals(400, pronta.getHeight());
        // A clockwise turn maps the old columns 0 to 199 onto the new rows 0 to 199. So (150, 50)
        // falls in the red area and (150, 300) in the blue one.
        assertTrue(Color.red(pronta.getPixel(150, 50)) > 200); // a esquerda foi para cima
        assertTrue(Color.blue(pronta.getPixel(150, 300)) > 200);
        int mudados = 0; // carimbo no canto inferior esquerdo
        // The 100x40 corner is compared against comprimida; more than 100 differing pixels means
        // text was drawn there. This only works because comprimida itself is left unchanged.
        for (int x = 0; x < 100; x++)
            for (int y = 360; y < 400; y++) if (pronta.getPixel(x, y) != comprimida.getPixel(x, y)) mudados++;
        assertTrue(mudados > 100);
    }
}
