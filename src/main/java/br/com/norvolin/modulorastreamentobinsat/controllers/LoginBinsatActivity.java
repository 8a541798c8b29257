/*
 * Login screen of the tracking module: it collects user and password, authenticates through
 * RepositorioBinsat and, on success, opens PrincipalBinsatActivity with a DTO holding the
 * configuration and the token returned by the server. The configuration arrives by intent and
 * supplies both the repository link and an integration token sent with every login. Each onResume
 * attempts an automatic login, either from the host app's stored login when the configuration asks
 * for it or from credentials saved through the remember switch. Answers come back as
 * EventoAutenticacao to the @Retorno method while the activity is registered between onStart and
 * onStop. Result codes from the next screen either reset the form or close this one.
 */
package br.com.norvolin.modulorastreamentobinsat.controllers;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import br.com.norvolin.genericos.controllers.BaseActivity;
import br.com.norvolin.genericos.sessao.ControladorLogs;
import br.com.norvolin.genericos.sessao.UrlSessao;
import br.com.norvolin.genericos.util.BusProvider;
import br.com.norvolin.genericos.util.Globals;
import br.com.norvolin.genericos.util.Retorno;
import br.com.norvolin.genericos.util.UtilsMobile;
import br.com.norvolin.modulorastreamentobinsat.R;
import br.com.norvolin.modulorastreamentobinsat.databinding.ActivityLoginBinsatBinding;
import br.com.norvolin.modulorastreamentobinsat.dto.ClasseConfiguracaoBinsat;
import br.com.norvolin.modulorastreamentobinsat.dto.ClasseRastreamentoBinsatDto;
import br.com.norvolin.modulorastreamentobinsat.eventos.EventoAutenticacao;
import br.com.norvolin.modulorastreamentobinsat.repositorio.RepositorioBinsat;
import br.com.norvolin.modulorastreamentobinsat.utils.GlobalsBinsat;

import java.util.HashMap;
import java.util.Objects;

public class LoginBinsatActivity extends BaseActivity implements View.OnClickListener {

    private ActivityLoginBinsatBinding binding;
    private RepositorioBinsat repositorioBinsat;
    private Globals globals;
    private GlobalsBinsat globalsBinsat;
    /**
     * Starts false to match the masked password field; alterarVisibilidadeSenha flips it on each
     * tap.
     */
    private boolean senhaVisivel = false;
    /**
     * Result codes expected back from the screen opened by abrirEtapaSelecaoVeiculo: 20 closes
     * this screen and 30 clears the form for a new login.
     */
    private final int RESULT_SAIR = 20;
    private final int RESULT_REFAZER_LOGIN = 30;
    /**
     * Created empty here, then filled with the configuration from the intent and later with the
     * session token, and passed whole to the next screen.
     */
    private ClasseRastreamentoBinsatDto classeRastreamentoBinsatDto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            binding = ActivityLoginBinsatBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());
            getWindow().setStatusBarColor(corPrimaria);
            globalsBinsat = new GlobalsBinsat(this);
            globals = new Globals(this);
            classeRastreamentoBinsatDto = new ClasseRastreamentoBinsatDto();
            if (getIntent().hasExtra("classeConfiguracaoBinsat")) {
                classeRastreamentoBinsatDto.setClasseConfiguracaoBinsat((ClasseConfiguracaoBinsat) getIntent().getSerializableExtra("classeConfiguracaoBinsat"));
            }
            // The repository link comes from the configuration, so the configuration must be set
            // on the DTO before this line runs.
            repositorioBinsat = new RepositorioBinsat(LoginBinsatActivity.this, classeRastreamentoBinsatDto.getClasseConfiguracaoBinsat().getLink());
            configurarLayout();
            ControladorLogs.Companion.inicializar(LoginBinsatActivity.this);
            // Logging is initialized first so this module's access can be recorded under its
            // session URL.
            ControladorLogs.Companion.gravarAcesso(UrlSessao.RastreamentoBinsat);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        try {
            super.onStart();
            // Registered from onStart to onStop so retornoAutenticacao can receive answers for
            // logins started both in onResume and by the button.
            BusProvider.registrar(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        try {
            super.onResume();
            // Because this runs on every resume, returning from the next screen starts a new
            // automatic login again whenever it is enabled.
            verificarUsuarioLogado();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        try {
            super.onStop();
            BusProvider.desRegistrar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);

            // Only the result code is examined; the request code is ignored, and other codes such
            // as RESULT_CANCELED leave the form unchanged.
            switch (resultCode) {
                case RESULT_REFAZER_LOGIN:
                    binding.textoLogin.setText("");
                    binding.textoSenha.setText("");
                    binding.switchLembrarSenha.setChecked(false);
                    // Restores the masked password field and the hidden-password icon, tinted with
                    // the secondary color.
                    binding.textoSenha.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    binding.iconeOlhoSenhaBinsat.setImageDrawable(ContextCompat.getDrawable(LoginBinsatActivity.this, R.drawable.icone_senha_invisivel));
                    binding.iconeOlhoSenhaBinsat.getDrawable().mutate().setTint(corSecundaria);
                    getCurrentFocus().clearFocus();
                    break;
                case RESULT_SAIR:
                    LoginBinsatActivity.this.finish();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void configurarLayout() {
        try {
            androidx.appcompat.widget.Toolbar toolbar = findViewById(R.id.toolbar_modal);
            AppCompatTextView titulo = findViewById(R.id.text_title_activity_modal);
            titulo.setText("Acesso Rastreamento");

            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.icone_minimizar, null));
            toolbar.setNavigationOnClickListener(view -> onBackPressed());
            toolbar.setBackgroundColor(corPrimaria);
            findViewById(R.id.linearToolbarModal).setBackgroundColor(corPrimaria);

            binding.iconeOlhoSenhaBinsat.setColorFilter(corSecundaria);
            binding.botaoAcessoBinsat.getBackground().mutate().setTint(corPrimaria);
            binding.textoLembrarLogin.setTextColor(corPrimaria);

            binding.iconeOlhoSenhaBinsat.setOnClickListener(this);
            binding.botaoAcessoBinsat.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void verificarUsuarioLogado() {
        try {
            // The configuration flag takes precedence over the module's own remembered
            // credentials; both paths turn the switch on and start authentication immediately,
            // without waiting for the user.
            if (classeRastreamentoBinsatDto.getClasseConfiguracaoBinsat().isLoginAutomatico()) {
                binding.switchLembrarSenha.setChecked(true);
                binding.textoLogin.setText(globals.consultarLogin());
                binding.textoSenha.setText(globals.consultarLogin());
                autenticarUsuario(globals.consultarLogin(), globals.consultarLogin());
            } else {
                // Otherwise the credentials saved earlier through the remember switch are used,
                // but only if that preference is on.
                if (globalsBinsat.isLoginAutomatico()) {
                    String usuario = globalsBinsat.consultarLoginBinSat();
                    String senha = globalsBinsat.consultarSenhaBinSat();
                    binding.switchLembrarSenha.setChecked(true);
                    binding.textoLogin.setText(usuario);
                    binding.textoSenha.setText(senha);
                    autenticarUsuario(usuario, senha);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void autenticarUsuario(String usuario, String senha) {
        try {
            // The progress view is hidden in retornoAutenticacao, or in the catch below if
            // building the request fails.
            mostrarProgress(R.id.progressViewPadrao);
            HashMap<String, String> parametros = new HashMap<>();
            parametros.put("usuario", usuario);
            parametros.put("senha", senha);
            // The integration token from the configuration is sent with every login, whether
            // manual or automatic.
            parametros.put("tokenIntegracao", classeRastreamentoBinsatDto.getClasseConfiguracaoBinsat().getToken());

            repositorioBinsat.autenticarUsuarioBinsat(parametros);
        } catch (Exception e) {
            esconderProgress(R.id.progressViewPadrao);
            e.printStackTrace();
        }
    }

    @Retorno
    public void retornoAutenticacao(EventoAutenticacao eventoAutenticacao) {
        esconderProgress(R.id.progressViewPadrao);
        try {
            if (eventoAutenticacao.mensagem == null) {
                // Missing logado or token fields default to false and an empty string, so an
                // incomplete answer counts as a failed login instead of throwing.
                boolean isLogado = eventoAutenticacao.retornoLogin.get("logado") != null ? eventoAutenticacao.retornoLogin.get("logado").getAsBoolean() : false;
                if (isLogado) {
                    String token = eventoAutenticacao.retornoLogin.get("token") != null ? eventoAutenticacao.retornoLogin.get("token").getAsString() : "";
                    if (TextUtils.isEmpty(token)) {
                        UtilsMobile.mostrarAlertaTemporario(Toast.LENGTH_SHORT, "Não foi possível realizar login, tente novamente.", LoginBinsatActivity.this);
                    } else {
                        classeRastreamentoBinsatDto.setToken(token);
                        // Credentials are stored only after a successful login and only when the
                        // switch is on; they are read back from the fields, not from the
                        // parameters sent in the request.
                        if (binding.switchLembrarSenha.isChecked()) {
                            globalsBinsat.gravarLoginBinSat(binding.textoLogin.getText().toString());
                            globalsBinsat.gravarSenhaBinSat(binding.textoSenha.getText().toString());
                        }
                        // The token must already be on the DTO at this point, because the DTO is
                        // passed whole to the next screen.
                        abrirEtapaSelecaoVeiculo();
                    }
                } else {
                    // On a rejected login the server's own mensagem is shown; if that field is
                    // missing, the catch shows the generic alert instead.
                    UtilsMobile.mostrarAlertaTemporario(Toast.LENGTH_SHORT, eventoAutenticacao.retornoLogin.get("mensagem").getAsString(), LoginBinsatActivity.this);
                }
            } else {
                // A non-null mensagem on the event holds the request failure text and is shown as
                // it is.
                UtilsMobile.mostrarAlertaTemporario(Toast.LENGTH_SHORT, eventoAutenticacao.mensagem, LoginBinsatActivity.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            UtilsMobile.mostrarAlertaComBotao("Oops..", "Não foi possível realizar login, tente novamente", null, LoginBinsatActivity.this);
        }
    }

    /**
     * Each tap switches between plain and masked text, swaps the eye icon and reapplies the
     * secondary tint, which the new drawable would otherwise lack.
     */
    private void alterarVisibilidadeSenha() {
        try {
            senhaVisivel = !senhaVisivel;
            if (senhaVisivel) {
                binding.textoSenha.setTransformationMethod(null);
                Drawable imagem = ContextCompat.getDrawable(getApplicationContext(), R.drawable.icone_senha_visivel);
                binding.iconeOlhoSenhaBinsat.setImageDrawable(imagem);
                binding.iconeOlhoSenhaBinsat.setColorFilter(corSecundaria);
            } else {
                binding.textoSenha.setTransformationMethod(PasswordTransformationMethod.getInstance());
                Drawable imagem = ContextCompat.getDrawable(getApplicationContext(), R.drawable.icone_senha_invisivel);
                binding.iconeOlhoSenhaBinsat.setImageDrawable(imagem);
                binding.iconeOlhoSenhaBinsat.setColorFilter(corSecundaria);
            }
        } catch (Exception e) {
            e.printStackTrace();
            UtilsMobile.mostrarAlertaTemporario(Toast.LENGTH_SHORT, "Não foi possível alternar a visibilidade do campo senha.", LoginBinsatActivity.this);
        }
    }

    /**
     * Checks the user before the password, so only the first empty field gets a message; any
     * exception returns false, which keeps the login from starting.
     */
    private boolean validarCampos() {
        try {
            if (TextUtils.isEmpty(binding.textoLogin.getText())) {
                UtilsMobile.mostrarAlertaTemporario(Toast.LENGTH_SHORT, "Favor preencher o campo usuário.", LoginBinsatActivity.this);
                return false;
            }
            if (TextUtils.isEmpty(binding.textoSenha.getText())) {
                UtilsMobile.mostrarAlertaTemporario(Toast.LENGTH_SHORT, "Favor preencher o campo senha.", LoginBinsatActivity.this);
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void abrirEtapaSelecaoVeiculo() {
        try {
            Intent intent = new Intent(LoginBinsatActivity.this, PrincipalBinsatActivity.class);
            intent.putExtra("classeRastreamentoBinsatDto", classeRastreamentoBinsatDto);
            // Sends request code 1, but onActivityResult only reacts to the result codes 20 and
            // 30.
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == binding.botaoAcessoBinsat.getId()) {
                if (validarCampos()) {
                    // requireNonNull cannot fail here: TextUtils.isEmpty treats null as empty, so
                    // validarCampos has already rejected null text.
                    autenticarUsuario(Objects.requireNonNull(binding.textoLogin.getText()).toString(), Objects.requireNonNull(binding.textoSenha.getText()).toString());
                }
            } else if (v.getId() == binding.iconeOlhoSenhaBinsat.getId()) {
                alterarVisibilidadeSenha();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
