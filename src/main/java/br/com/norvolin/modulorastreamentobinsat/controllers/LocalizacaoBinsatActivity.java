/*
 * Shows the last known position of one tracked vehicle on a map and lets the user refresh it. The
 * screen receives a ClasseRastreamentoBinsatDto by intent carrying the configuration link, the
 * session token and the selected vehicle, and builds a RepositorioBinsat from that link. Once the
 * map fragment reports ready, it draws the position already stored in the DTO. The refresh button
 * sends the token and vehicle id to the repository, and the answer comes back later as an
 * EventoVeiculos to the @Retorno method while the activity is registered on the bus between
 * onResume and onPause. A successful answer replaces the selected vehicle and redraws, while an
 * expired session finishes with result code 30.
 */
package br.com.norvolin.modulorastreamentobinsat.controllers;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;

import br.com.norvolin.genericos.controllers.BaseActivity;
import br.com.norvolin.genericos.util.BusProvider;
import br.com.norvolin.genericos.util.Retorno;
import br.com.norvolin.genericos.util.UtilsMobile;
import br.com.norvolin.modulorastreamentobinsat.R;
import br.com.norvolin.modulorastreamentobinsat.databinding.ActivityLocalizacaoBinsatBinding;
import br.com.norvolin.modulorastreamentobinsat.dto.ClasseRastreamentoBinsatDto;
import br.com.norvolin.modulorastreamentobinsat.dto.ClasseVeiculoBinsat;
import br.com.norvolin.modulorastreamentobinsat.eventos.EventoVeiculos;
import br.com.norvolin.modulorastreamentobinsat.repositorio.RepositorioBinsat;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import java.util.HashMap;

public class LocalizacaoBinsatActivity extends BaseActivity implements OnMapReadyCallback, View.OnClickListener {

    private ActivityLocalizacaoBinsatBinding binding;
    private RepositorioBinsat repositorioBinsat;
    private Gson gson;
    /**
     * Stays null until onMapReady runs; configurarUltimaPosicao uses it directly, so drawing
     * before the map is ready ends in that method's catch.
     */
    private GoogleMap googleMapa;
    /**
     * Returned when the server reports the session as not logged in; LoginBinsatActivity matches
     * the same value 30 in onActivityResult to clear its login form.
     */
    private final int RESULT_REFAZER_LOGIN = 30;
    /**
     * Shared state of the screen: read for the token and vehicle id on each refresh, and its
     * selected vehicle is overwritten by every successful answer before redrawing.
     */
    private ClasseRastreamentoBinsatDto classeRastreamentoBinsatDto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            binding = ActivityLocalizacaoBinsatBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());
            getWindow().setStatusBarColor(corPrimaria);
            if (getIntent().getExtras() != null) {
                classeRastreamentoBinsatDto = (ClasseRastreamentoBinsatDto) getIntent().getSerializableExtra("classeRastreamentoBinsatDto");
            }
            // The repository needs the configuration link from the DTO, so the intent extra is
            // required; without it this line throws and the catch skips the remaining setup.
            repositorioBinsat = new RepositorioBinsat(LocalizacaoBinsatActivity.this, classeRastreamentoBinsatDto.getClasseConfiguracaoBinsat().getLink());
            gson = new Gson();
            configurarLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        try {
            super.onResume();
            // Registration lasts from here until onPause, the window in which retornoLocalizacao
            // is expected to receive the repository's events.
            BusProvider.registrar(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        try {
            super.onPause();
            BusProvider.desRegistrar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
            // Reports RESULT_CANCELED to the caller, which is different from the 30 sent when the
            // session has expired.
            setResult(RESULT_CANCELED);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void configurarLayout() {
        try {
            androidx.appcompat.widget.Toolbar toolbar = findViewById(R.id.toolbar_modal);
            AppCompatTextView titulo = findViewById(R.id.text_title_activity_modal);
            binding.botaoAtualizarPosicao.setOnClickListener(this);
            titulo.setText("Localização Veículo");

            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(AppCompatResources.getDrawable(LocalizacaoBinsatActivity.this, R.drawable.icone_minimizar));
            // The minimize icon acts like the back key, so it reports the same cancel result.
            toolbar.setNavigationOnClickListener(view -> onBackPressed());
            toolbar.setBackgroundColor(corPrimaria);
            findViewById(R.id.linearToolbarModal).setBackgroundColor(corPrimaria);

            // mutate() gives this button its own drawable so the tint does not reach other views
            // sharing the same background resource.
            binding.botaoAtualizarPosicao.getBackground().mutate().setTint(corPrimaria);

            configurarMapa();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void configurarMapa() {
        try {
            SupportMapFragment googleMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentMapa);
            // getMapAsync calls back onMapReady on this activity once the map is available, and
            // that callback is the only place googleMapa is assigned.
            googleMapFragment.getMapAsync(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void obterLocalizacaoVeiculo() {
        try {
            // The progress view shown here is hidden at the start of retornoLocalizacao, whatever
            // the outcome.
            mostrarProgress(R.id.progressViewPadrao);

            HashMap<String, String> parametros = new HashMap<>();

            parametros.put("token", classeRastreamentoBinsatDto.getToken());
            // Uses the id of the vehicle currently held in the DTO, so every refresh queries the
            // same vehicle that was opened.
            parametros.put("veiculoId", classeRastreamentoBinsatDto.getVeiculoBinSatSelecionado().getId());

            // No result is returned here; it arrives later as an EventoVeiculos through the bus.
            repositorioBinsat.consultarListaVeiculosBinsat(parametros);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Retorno
    public void retornoLocalizacao(EventoVeiculos eventoLocalizacaoAtual) {
        esconderProgress(R.id.progressViewPadrao);

        try {
            // A non-null mensagem marks a failed request; in that case only the progress view is
            // hidden and no alert appears.
            if (eventoLocalizacaoAtual.mensagem == null) {
                // A missing logado field throws here and ends in the generic alert shown by the
                // catch.
                boolean isLogado = eventoLocalizacaoAtual.retornoVeiculos.get("logado").getAsBoolean();
                if (isLogado) {
                    JsonArray jsonRetorno = eventoLocalizacaoAtual.retornoVeiculos.get("lista").getAsJsonArray();
                    if (!jsonRetorno.isEmpty()) {
                        // Only the first element of lista is used; it replaces the selected
                        // vehicle, so both the redraw and the next refresh work on the new data.
                        classeRastreamentoBinsatDto.setVeiculoBinSatSelecionado(gson.fromJson(jsonRetorno.get(0), ClasseVeiculoBinsat.class));
                        // An empty street address is treated as no tracking data, and the map is
                        // left as it was.
                        if (!TextUtils.isEmpty(classeRastreamentoBinsatDto.getVeiculoBinSatSelecionado().getUltimaPosicao().getEndereco())) {
                            configurarUltimaPosicao();
                        } else {
                            UtilsMobile.mostrarAlertaComBotao("Oops..", "Não foi possível obter os dados de rastreamento deste veículo.", (dialog, which) -> {
                            }, this);
                        }
                    } else {
                        UtilsMobile.mostrarAlertaComBotao("Oops..", "Não foi possível obter os dados de rastreamento deste veículo.", (dialog, which) -> {
                        }, this);
                    }
                } else {
                    // This is the only branch that closes the screen: dismissing the alert returns
                    // result 30 to the caller.
                    UtilsMobile.mostrarAlertaComBotao("Sessão expirada", "Faça login novamente para continuar", (dialog, which) -> {
                        setResult(RESULT_REFAZER_LOGIN);
                        LocalizacaoBinsatActivity.this.finish();
                    }, this);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            UtilsMobile.mostrarAlertaComBotao("Oops..", "Não foi possível obter os dados de rastreamento deste veículo.", (dialog, which) -> {
            }, this);
        }
    }

    /**
     * Builds the address text from the selected vehicle's last position and recenters the map on
     * it with one marker. Empty parts are skipped together with their separator; for example
     * endereco Rua A, numero 10, bairro Centro, cidade X and estado SP give "Rua A, 10 - Centro -
     * X, SP", while a position with only endereco gives "Rua A, ".
     */
    private void configurarUltimaPosicao() {
        try {

            //Setar endereço
            StringBuilder enderecoConcatenado = new StringBuilder();

            if (!TextUtils.isEmpty(classeRastreamentoBinsatDto.getVeiculoBinSatSelecionado().getUltimaPosicao().getEndereco())) {
                enderecoConcatenado.append(classeRastreamentoBinsatDto.getVeiculoBinSatSelecionado().getUltimaPosicao().getEndereco()).append(", ");
            }
            if (!TextUtils.isEmpty(classeRastreamentoBinsatDto.getVeiculoBinSatSelecionado().getUltimaPosicao().getNumero())) {
                enderecoConcatenado.append(classeRastreamentoBinsatDto.getVeiculoBinSatSelecionado().getUltimaPosicao().getNumero()).append(" - ");
            }
            if (!TextUtils.isEmpty(classeRastreamentoBinsatDto.getVeiculoBinSatSelecionado().getUltimaPosicao().getBairro())) {
                enderecoConcatenado.append(classeRastreamentoBinsatDto.getVeiculoBinSatSelecionado().getUltimaPosicao().getBairro()).append(" - ");
            }
            if (!TextUtils.isEmpty(classeRastreamentoBinsatDto.getVeiculoBinSatSelecionado().getUltimaPosicao().getCidade())) {
                enderecoConcatenado.append(classeRastreamentoBinsatDto.getVeiculoBinSatSelecionado().getUltimaPosicao().getCidade()).append(", ");
            }
            if (!TextUtils.isEmpty(classeRastreamentoBinsatDto.getVeiculoBinSatSelecionado().getUltimaPosicao().getEstado())) {
                enderecoConcatenado.append(classeRastreamentoBinsatDto.getVeiculoBinSatSelecionado().getUltimaPosicao().getEstado());
            }

            binding.textoEnderecoLocalizado.setText(enderecoConcatenado);

            // Clearing first keeps a single marker on the map after repeated refreshes.
            googleMapa.clear();
            LatLng localizacaoVeiculo = new LatLng(classeRastreamentoBinsatDto.getVeiculoBinSatSelecionado().getUltimaPosicao().getLatitude(), classeRastreamentoBinsatDto.getVeiculoBinSatSelecionado().getUltimaPosicao().getLongitude());

            // Centers the camera on the vehicle at zoom level 18.
            CameraUpdate atualizacaoCamera = CameraUpdateFactory.newLatLngZoom(localizacaoVeiculo, 18.0f);
            googleMapa.animateCamera(atualizacaoCamera);
            googleMapa.moveCamera(atualizacaoCamera);

            // The marker title shows the speed and its snippet the direction, both exactly as
            // returned by the server with no unit added.
            googleMapa.addMarker(new MarkerOptions().position(localizacaoVeiculo).snippet("Sentido: " + classeRastreamentoBinsatDto.getVeiculoBinSatSelecionado().getUltimaPosicao().getDirecao()).title("Velocidade: " + classeRastreamentoBinsatDto.getVeiculoBinSatSelecionado().getUltimaPosicao().getVelocidade()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Only the refresh button is wired to this listener.
            if (v.getId() == binding.botaoAtualizarPosicao.getId()) {
                obterLocalizacaoVeiculo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {
            googleMapa = googleMap;
            // The first drawing uses the position already carried in the intent's DTO, without any
            // request to the server.
            configurarUltimaPosicao();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
