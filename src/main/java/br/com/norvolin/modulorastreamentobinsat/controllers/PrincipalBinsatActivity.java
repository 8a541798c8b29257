/*
 * Shows the tracked vehicles of the logged-in account and routes the user to a vehicle's current
 * location or its route history. onCreate reads a ClasseRastreamentoBinsatDto from the launching
 * intent, builds the toolbar and asks RepositorioBinsat for the vehicle list. The answers come
 * back as EventoVeiculos and EventoTrajeto objects in the @Retorno methods, and the activity is
 * registered with BusProvider only between onStart and onStop. The same DTO collects the token,
 * vehicle list, selected vehicle and history report and is passed to the next screens. Result
 * codes 20 and 30 tell the caller either to close or to log in again.
 */
package br.com.norvolin.modulorastreamentobinsat.controllers;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.norvolin.genericos.controllers.BaseActivity;
import br.com.norvolin.genericos.sessao.ControladorLogs;
import br.com.norvolin.genericos.sessao.UrlConsumo;
import br.com.norvolin.genericos.util.BusProvider;
import br.com.norvolin.genericos.util.Globals;
import br.com.norvolin.genericos.util.Retorno;
import br.com.norvolin.genericos.util.UtilsMobile;
import br.com.norvolin.modulorastreamentobinsat.R;
import br.com.norvolin.modulorastreamentobinsat.adapter.AdapterVeiculoBinsat;
import br.com.norvolin.modulorastreamentobinsat.adapter.ListenerSelecaoVeiculoBinsat;
import br.com.norvolin.modulorastreamentobinsat.databinding.ActivityPrincipalBinsatBinding;
import br.com.norvolin.modulorastreamentobinsat.dto.ClasseRastreamentoBinsatDto;
import br.com.norvolin.modulorastreamentobinsat.dto.ClasseRelatorioBinsat;
import br.com.norvolin.modulorastreamentobinsat.dto.ClasseVeiculoBinsat;
import br.com.norvolin.modulorastreamentobinsat.eventos.EventoTrajeto;
import br.com.norvolin.modulorastreamentobinsat.eventos.EventoVeiculos;
import br.com.norvolin.modulorastreamentobinsat.repositorio.RepositorioBinsat;
import br.com.norvolin.modulorastreamentobinsat.utils.GlobalsBinsat;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.Arrays;
import java.util.HashMap;

public class PrincipalBinsatActivity extends BaseActivity implements ListenerSelecaoVeiculoBinsat {
    /**
     * Shared state for every step: it comes from the intent, is filled in by both response
     * handlers and is sent on as the "classeRastreamentoBinsatDto" extra.
     */
    private ClasseRastreamentoBinsatDto classeRastreamentoBinsatDto;
    /**
     * Codes returned to the caller: 20 on back or minimise, 30 when the session must be recreated.
     */
    private final int RESULT_SAIR = 20;
    private final int RESULT_REFAZER_LOGIN = 30;
    private RepositorioBinsat repositorioBinsat;
    private Gson gson;
    private GlobalsBinsat globalsBinsat;
    private ActivityPrincipalBinsatBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            binding = ActivityPrincipalBinsatBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());
            getWindow().setStatusBarColor(corPrimaria);
            globalsBinsat = new GlobalsBinsat(this);
            gson = new Gson();
            if (getIntent().getExtras() != null) {
                classeRastreamentoBinsatDto = (ClasseRastreamentoBinsatDto) getIntent().getSerializableExtra("classeRastreamentoBinsatDto");
            }
            // When the intent has no extras the DTO is still null, so this line throws, the catch
            // below logs it and configurarLayout never runs.
            repositorioBinsat = new RepositorioBinsat(this, classeRastreamentoBinsatDto.getClasseConfiguracaoBinsat().getLink());
            configurarLayout();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        try {
            super.onStart();
            BusProvider.registrar(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        try {
            super.onStop();
            BusProvider.desRegistrar();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // Only the re-login code is passed up the chain, so a session that expired in a child
            // screen also closes this one. The request code is not checked, and other result codes
            // are ignored.
            if (resultCode == RESULT_REFAZER_LOGIN) {
                setResult(RESULT_REFAZER_LOGIN);
                finish();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // Back always reports RESULT_SAIR, whatever happened on this screen.
            setResult(RESULT_SAIR);
            finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void configurarLayout() {
        try {
            Toolbar toolbar = findViewById(R.id.toolbar_modal);
            AppCompatTextView textTitle = findViewById(R.id.text_title_activity_modal);
            AppCompatImageView iconeLogout = findViewById(R.id.botaoCustom);
            Drawable icone = AppCompatResources.getDrawable(this, R.drawable.icone_menu_sair);
            iconeLogout.setImageDrawable(icone);
            // The logout icon asks for confirmation. "Não" does nothing, while "Sim" blanks the
            // stored login and password before returning RESULT_REFAZER_LOGIN.
            iconeLogout.setOnClickListener(v -> {
                try {
                    UtilsMobile.mostrarAlertaComDoisBotoes("Atenção!",
                            "Deseja realizar login com outra conta?",
                            "Não",
                            "Sim",
                            (dialog, which) -> {

                            }, (dialog, which) -> {
                                globalsBinsat.gravarLoginBinSat("");
                                globalsBinsat.gravarSenhaBinSat("");
                                setResult(RESULT_REFAZER_LOGIN);
                                finish();
                            },
                            PrincipalBinsatActivity.this);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            });

            iconeLogout.setVisibility(View.VISIBLE);
            // Fallback title, used when the association lookup throws; the finally block sets the
            // title in both cases.
            String descricaoApp = "Rastreamento";
            try {
                try {
                    Globals globals = new Globals(this);
                    descricaoApp = globals.consultarDadosAssociacao().getModulosPadroes().getMODULO_RASTREAMENTO().DescricaoApp;
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            } finally {
                textTitle.setText(descricaoApp);
            }
            // The toolbar is installed as the action bar after its title is set; the navigation
            // icon then acts like the back button.
            setSupportActionBar(toolbar);

            LinearLayoutCompat linearToolbarModal = findViewById(R.id.linearToolbarModal);
            linearToolbarModal.setBackgroundColor(corPrimaria);
            toolbar.setNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.icone_minimizar, null));
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
            toolbar.setBackgroundColor(corPrimaria);

            // The vehicle request starts only after the toolbar has been built, because it is the
            // last step of configurarLayout.
            consultarListaVeiculosBinsat();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void consultarListaVeiculosBinsat() {
        try {
            // The progress view is hidden again either in retornoListaVeiculosBinsat or in the
            // catch here if the request cannot be sent.
            mostrarProgress(R.id.progressViewPadrao);
            HashMap<String, String> parametros = new HashMap<>();
            parametros.put("token", classeRastreamentoBinsatDto.getToken());
            // All parameters are strings, and the vehicle limit is fixed at "100".
            parametros.put("limit", "100");
            repositorioBinsat.consultarListaVeiculosBinsat(parametros);
        } catch (Exception ex) {
            esconderProgress(R.id.progressViewPadrao);
            ex.printStackTrace();
        }
    }

    @Retorno
    public void retornoListaVeiculosBinsat(EventoVeiculos eventoVeiculos) {
        // Hidden before parsing, so the spinner also goes away when parsing throws.
        esconderProgress(R.id.progressViewPadrao);
        try {
            // When mensagem is set or the response map is empty, nothing is shown at all: no list
            // and no alert.
            if (eventoVeiculos.mensagem == null && !eventoVeiculos.retornoVeiculos.entrySet().isEmpty()) {
                // A missing "logado" field counts as logged out, which shows the expired-session
                // alert and closes the screen with RESULT_REFAZER_LOGIN.
                boolean logado = eventoVeiculos.retornoVeiculos.get("logado") != null && eventoVeiculos.retornoVeiculos.get("logado").getAsBoolean();
                if (logado) {
                    // A missing "lista" is treated as an empty array, which leads to the "no
                    // vehicles" alert.
                    JsonArray listaVeiculos = eventoVeiculos.retornoVeiculos.get("lista") != null ? eventoVeiculos.retornoVeiculos.get("lista").getAsJsonArray() : new JsonArray();
                    if (!listaVeiculos.isEmpty()) {
                        // Gson maps the JSON array onto vehicle objects. The list is kept in the
                        // DTO, so the adapter and later screens read the same data.
                        ClasseVeiculoBinsat[] veiculos = gson.fromJson(listaVeiculos, ClasseVeiculoBinsat[].class);
                        classeRastreamentoBinsatDto.setListaVeiculosBinSat(Arrays.asList(veiculos));
                        carregarAdapterVeiculos();
                    } else {
                        UtilsMobile.mostrarAlertaComBotao(
                                "Oops...",
                                "Não há veículos com rastreamento disponível", null, PrincipalBinsatActivity.this);
                    }
                } else {
                    UtilsMobile.mostrarAlertaComBotao(
                            "Sessão expirada",
                            "Faça login novamente para continuar", (dialog, which) -> {
                                setResult(RESULT_REFAZER_LOGIN);
                                finish();
                            }, PrincipalBinsatActivity.this);
                }
            }
        } catch (Exception ex) {
            // Any parsing failure, such as a "logado" or "lista" of the wrong JSON type, ends here
            // with a generic alert.
            ex.printStackTrace();
            UtilsMobile.mostrarAlertaComBotao(
                    "Oops...",
                    "Não foi possível consultar os veículos com rastreamento disponível", null, PrincipalBinsatActivity.this);
        }
    }

    /**
     * Builds a new vertical list and a new adapter on every call. The activity is the adapter's
     * listener, so taps come back through localizacaoSelecionado and historicoSelecionado.
     */
    private void carregarAdapterVeiculos() {
        try {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            binding.recyclerListaVeiculos.setLayoutManager(layoutManager);
            AdapterVeiculoBinsat adapterVeiculoBinsat = new AdapterVeiculoBinsat(this, classeRastreamentoBinsatDto.getListaVeiculosBinSat(), PrincipalBinsatActivity.this);
            binding.recyclerListaVeiculos.setAdapter(adapterVeiculoBinsat);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void validarInformacoesVeiculoSelecionado(ClasseVeiculoBinsat item) {
        try {
            // A vehicle counts as trackable only with a non-empty id and a non-empty last-position
            // address. If getUltimaPosicao() returns null, the exception is only logged and no
            // alert appears.
            if (!TextUtils.isEmpty(item.getId()) && !TextUtils.isEmpty(item.getUltimaPosicao().getEndereco())) {
                classeRastreamentoBinsatDto.setVeiculoBinSatSelecionado(item);
                abrirEtapaLocalizacao();
            } else {
                UtilsMobile.mostrarAlertaComBotao("Atenção",
                        "Não há informações de rastreamento para o veículo",
                        null, PrincipalBinsatActivity.this);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void abrirEtapaLocalizacao() {
        try {
            // The whole DTO, now holding the selected vehicle, is logged as text through
            // ControladorLogs under UrlConsumo.RastreamentoBinsat before the location screen
            // opens.
            String json = classeRastreamentoBinsatDto.toString();
            ControladorLogs.Companion.inicializar(this);
            ControladorLogs.Companion.gravarConsumo(UrlConsumo.RastreamentoBinsat, json);
            Intent intent = new Intent(this, LocalizacaoBinsatActivity.class);
            intent.putExtra("classeRastreamentoBinsatDto", classeRastreamentoBinsatDto);
            // Started for a result so that onActivityResult can forward a re-login request, even
            // though request code 1 is never checked.
            startActivityForResult(intent, 1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Asks for one vehicle's route history with its id and the session token; the answer arrives
     * in retornoTrajetoVeiculo.
     */
    private void consultarHistoricoVeiculo(String idVeiculo) {
        try {
            mostrarProgress(R.id.progressViewPadrao);
            HashMap<String, String> params = new HashMap<>();
            params.put("veiculoId", idVeiculo);
            params.put("token", classeRastreamentoBinsatDto.getToken());
            repositorioBinsat.consultarHistoricoVeiculoBinsat(params);
        } catch (Exception ex) {
            esconderProgress(R.id.progressViewPadrao);
            ex.printStackTrace();
        }
    }

    @Retorno
    public void retornoTrajetoVeiculo(EventoTrajeto trajeto) {
        esconderProgress(R.id.progressViewPadrao);
        try {
            // Unlike the vehicle handler, this does not check whether the map is empty, so an
            // empty response lacks "logado" and shows the expired-session alert.
            if (trajeto.mensagem == null) {
                boolean logado = trajeto.retornoTrajetos.get("logado") != null && trajeto.retornoTrajetos.get("logado").getAsBoolean();
                if (logado) {
                    JsonElement historicoTrajeto = trajeto.retornoTrajetos.get("relatorio");
                    if (historicoTrajeto != null) {
                        // The report is stored in the DTO before the screen opens, because
                        // HistoricoPosicoesBinsatActivity gets it only through that extra.
                        classeRastreamentoBinsatDto.setRelatoriosBinsat(gson.fromJson(historicoTrajeto, ClasseRelatorioBinsat.class));
                        // An empty position list and a missing "relatorio" both give the same
                        // "Nenhum histórico encontrado" alert. A null list throws and reaches the
                        // catch alert.
                        if (!classeRastreamentoBinsatDto.getRelatoriosBinsat().getPosicoes().isEmpty()) {
                            abrirEtapaHistoricoPosicoes();
                        } else {
                            UtilsMobile.mostrarAlertaComBotao(
                                    "Atenção",
                                    "Nenhum histórico encontrado",
                                    null, PrincipalBinsatActivity.this);
                        }
                    } else {
                        UtilsMobile.mostrarAlertaComBotao(
                                "Atenção",
                                "Nenhum histórico encontrado",
                                null, PrincipalBinsatActivity.this);
                    }
                } else {
                    UtilsMobile.mostrarAlertaComBotao(
                            "Sessão expirada",
                            "Faça login novamente para continuar", (dialog, which) -> {
                                setResult(RESULT_REFAZER_LOGIN);
                                finish();
                            }, PrincipalBinsatActivity.this);
                }
            }
        } catch (Exception ex) {
            // Parsing or type errors in the history response give this alert instead of the
            // session or empty-history messages.
            UtilsMobile.mostrarAlertaComBotao(
                    "Atenção",
                    "Não foi possível obter as informações de rastreamento para o veículo", null, PrincipalBinsatActivity.this);
            ex.printStackTrace();
        }
    }

    private void abrirEtapaHistoricoPosicoes() {
        try {
            Intent intent = new Intent(this, HistoricoPosicoesBinsatActivity.class);
            intent.putExtra("classeRastreamentoBinsatDto", classeRastreamentoBinsatDto);
            // Started without a result, so codes set by the history screen never reach
            // onActivityResult here.
            startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Adapter callback for the location action; all checks happen in
     * validarInformacoesVeiculoSelecionado.
     */
    @Override
    public void localizacaoSelecionado(ClasseVeiculoBinsat classeVeiculoBinsat) {
        try {
            validarInformacoesVeiculoSelecionado(classeVeiculoBinsat);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Adapter callback for the history action; only the id is passed on and it is not checked
     * before the request.
     */
    @Override
    public void historicoSelecionado(String idVeiculo) {
        consultarHistoricoVeiculo(idVeiculo);
    }
}
