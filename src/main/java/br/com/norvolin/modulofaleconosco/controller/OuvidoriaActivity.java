/*
 * Shows a contact form with the user's name, CPF, phone and e-mail prefilled from Globals, plus a
 * wrapping list of fixed contact reasons. The send button runs through onClick: validation first,
 * then either an error toast or enviarEmailOuvidoria. enviarEmailOuvidoria wraps the form in a
 * ClasseEntradaOuvidoria, turns it into JSON with Gson and passes it to RepositorioAssociacao. The
 * reply comes back as an OuvidoriaEvento through the bus to retornoEnviarEmailOuvidoria. The bus
 * is registered in onResume and unregistered in onStop, and a progress view stays up from sending
 * until the reply or a failure.
 */
package br.com.norvolin.modulofaleconosco.controller;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;

import br.com.norvolin.genericos.controllers.BaseActivity;
import br.com.norvolin.genericos.util.BusProvider;
import br.com.norvolin.genericos.util.Globals;
import br.com.norvolin.genericos.util.Retorno;
import br.com.norvolin.genericos.util.UtilsMobile;
import br.com.norvolin.moduloassociacao.repositorio.RepositorioAssociacao;
import br.com.norvolin.moduloassociacao.repositorio.evento.OuvidoriaEvento;
import br.com.norvolin.modulofaleconosco.R;
import br.com.norvolin.modulofaleconosco.adapter.AdapterMotivos;
import br.com.norvolin.modulofaleconosco.databinding.ActivityOuvidoriaBinding;
import br.com.norvolin.modulofaleconosco.objetodominio.ClasseEntradaOuvidoria;
import br.com.norvolin.modulofaleconosco.objetodominio.ClasseOuvidoria;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Pattern;

/**
 * Implements View.OnClickListener so the send button can pass this activity itself as its click
 * handler.
 */
public class OuvidoriaActivity extends BaseActivity implements View.OnClickListener {

    private RepositorioAssociacao associacaoRepositorio;
    private ActivityOuvidoriaBinding binding;
    private AdapterMotivos adapterMotivos;
    private Globals _globals;
    /**
     * Public and never assigned inside this class; validation and the sent payload both read it,
     * and it must be non-empty before anything is sent.
     */
    public String motivoOuvidoria;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            binding = ActivityOuvidoriaBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());

            // corPrimaria is inherited from BaseActivity and tints the status bar, toolbar, header
            // and both contact icons.
            getWindow().setStatusBarColor(corPrimaria);

            _globals = new Globals(this);
            associacaoRepositorio = new RepositorioAssociacao(this);
            // The five reason labels are fixed and copied into a mutable ArrayList before going to
            // the adapter.
            adapterMotivos = new AdapterMotivos(this, new ArrayList<>(Arrays.asList("Elogio", "Sugestão", "Solicitação", "Denúncia", "Cancelamento")));

            // Runs last because configurarLayout reads binding, _globals and adapterMotivos, which
            // are all set above.
            configurarLayout();

        } catch (Exception e) {
            // Any setup failure is only printed, so the screen stays open with whatever was
            // configured before the exception.
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration lets retornoEnviarEmailOuvidoria receive the repository's reply; onStop
        // undoes it.
        BusProvider.registrar(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        BusProvider.desRegistrar();
    }

    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //region CONFIGURAÇÃO

    private void configurarLayout() {
        try {
            Toolbar toolbar = findViewById(R.id.toolbar_modal);
            AppCompatTextView tituloView = findViewById(R.id.text_title_activity_modal);

            setSupportActionBar(toolbar);

            // The resource string is the fallback title; the next lookup replaces it with the
            // association's module description when that lookup succeeds.
            String titulo = getResources().getString(R.string.titulo_activity_ouvidoria);
            try {
                titulo = _globals.consultarDadosAssociacao().getModulosPadroes().getMODULO_FALE_CONOSCO_OUVIDORIA().DescricaoApp;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Placed in finally so the title view is filled even when the association data
                // lookup throws.
                tituloView.setText(titulo);
            }

            Drawable icone = AppCompatResources.getDrawable(this, R.drawable.icone_minimizar);
            toolbar.setNavigationIcon(icone);
            // The minimize icon goes through onBackPressed, so it behaves like the system back
            // button.
            toolbar.setNavigationOnClickListener(v -> onBackPressed());

            LinearLayoutCompat linearLayout = findViewById(R.id.linearToolbarModal);
            linearLayout.setBackgroundColor(corPrimaria);

            toolbar.setBackgroundColor(corPrimaria);

            // mutate() gives each icon its own drawable state, so the tint does not spread to
            // other views that share the same drawable resource.
            binding.iconeTelefoneOuvidoria.getDrawable().mutate().setTint(corPrimaria);
            binding.iconeEmailOuvidoria.getDrawable().mutate().setTint(corPrimaria);

            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
            // WRAP lets the reason items flow onto new rows when a row is full, instead of forcing
            // a single line.
            layoutManager.setFlexWrap(FlexWrap.WRAP);
            binding.recyclerViewMotivos.setLayoutManager(layoutManager);
            binding.recyclerViewMotivos.setAdapter(adapterMotivos);

            // Only the first word of the name is greeted, written in capitals then lowercase, so
            // "MARIA SILVA" becomes "Maria". An empty name greets no one.
            String nomeUsuario = _globals.consultarDadosUsuario().getNome().trim().split(" ")[0];
            if (!nomeUsuario.isEmpty())
                nomeUsuario = nomeUsuario.substring(0, 1).toUpperCase() + nomeUsuario.substring(1).toLowerCase();
            binding.textoBoasVindasOuvidoria.setText(String.format("Olá %s, tudo bem?", nomeUsuario));
            // The full name shown here is also the name that gets sent, because
            // enviarEmailOuvidoria reads it back from this view.
            binding.textoNomeOuvidoria.setText(UtilsMobile.refatorarPrimeiraLetraMaiuscula(_globals.consultarDadosUsuario().getNome()));

            // The mask watcher is attached before setText, so the prefilled phone number also
            // passes through the mask. The mask pattern is 14 characters, and validation accepts
            // 13 or more.
            binding.editTelefoneOuvidoria.addTextChangedListener(UtilsMobile.formatarMascara(binding.editTelefoneOuvidoria, "(##)#####-####"));
            binding.editTelefoneOuvidoria.setText(String.format("(%s) %s",
                    _globals.consultarDadosUsuario().getDdd(),
                    _globals.consultarDadosUsuario().getTelefone_celular()));

            binding.textoCpfOuvidoria.setText(UtilsMobile.cpfCNPJMask(_globals.consultarDadosUsuario().getCpf()));

            binding.editEmailOuvidoria.setText(_globals.consultarDadosUsuario().getEmail());

            configurarListenersEmailTelefoneDescricaoSolicitacao();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void configurarListenersEmailTelefoneDescricaoSolicitacao() {
        try {
            // Only the send button is wired to onClick; the reason items are handled by
            // AdapterMotivos.
            binding.botaoEnviarOuvidoria.setOnClickListener(this);

            binding.editDescricaoSolicitacao.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        // Only a length of exactly 350 shows the limit note; for example, 349
                        // characters hides it again.
                        if (binding.editDescricaoSolicitacao.length() == 350) {
                            binding.textoLimiteCaracteres.setVisibility(View.VISIBLE);
                        } else {
                            binding.textoLimiteCaracteres.setVisibility(View.GONE);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            binding.editTelefoneOuvidoria.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            binding.editEmailOuvidoria.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //endregion

    //region MÉTODOS

    private boolean validarCamposEmailTelefoneDescricaoSolicitacao() {
        // Starts false, so both a failed check and a thrown exception report the form as invalid.
        boolean validar = false;
        try {
            if (!TextUtils.isEmpty(motivoOuvidoria) &&
                    !TextUtils.isEmpty(binding.editTelefoneOuvidoria.getText()) &&
                    binding.editTelefoneOuvidoria.getText().length() >= 13 &&
                    !TextUtils.isEmpty(binding.editEmailOuvidoria.getText()) &&
                    Pattern.compile(".+@.+\\..+").matcher(binding.editEmailOuvidoria.getText()).matches() &&
                    !TextUtils.isEmpty(binding.editDescricaoSolicitacao.getText().toString().trim())) {

                validar = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return validar;
    }

    /**
     * Called only after validation fails. It checks the fields in a different order from
     * validation: description comes before e-mail, so when both are invalid only the description
     * message is shown.
     */
    private void exibirMensagemErro() {
        try {
            String mensagem = "";
            // If every branch below is skipped, mensagem stays empty and that empty text is what
            // reaches the toast.
            if (TextUtils.isEmpty(motivoOuvidoria)) {
                mensagem = "Favor selecionar o motivo do contato.";
            } else if (TextUtils.isEmpty(binding.editTelefoneOuvidoria.getText()) || binding.editTelefoneOuvidoria.getText().length() < 13) {
                mensagem = "Favor informar o telefone.";
            } else if (TextUtils.isEmpty(binding.editDescricaoSolicitacao.getText().toString().trim())) {
                mensagem = "Favor informar a descrição da sua solicitação.";

                // Focus and the keyboard move only to the description and e-mail fields; the
                // reason and phone errors only show the toast.
                binding.editDescricaoSolicitacao.requestFocus();

                UtilsMobile.KeyboardUtils.mostrarTeclado(this);
            } else if (TextUtils.isEmpty(binding.editEmailOuvidoria.getText()) ||
                    !Pattern.compile(".+@.+\\..+").matcher(binding.editEmailOuvidoria.getText()).matches()) {
                mensagem = "Favor informar o e-mail.";

                binding.editEmailOuvidoria.requestFocus();

                UtilsMobile.KeyboardUtils.mostrarTeclado(this);
            }
            UtilsMobile.mostrarAlertaTemporario(Toast.LENGTH_LONG, mensagem, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void enviarEmailOuvidoria() {
        try {
            // The progress view is hidden either by the catch below or by
            // retornoEnviarEmailOuvidoria once the reply arrives.
            mostrarProgress(R.id.progressViewPadrao);

            final String nome = binding.textoNomeOuvidoria.getText().toString();
            // The CPF is read back from the displayed text, so it is sent in the masked form
            // produced by cpfCNPJMask.
            final String cpf = binding.textoCpfOuvidoria.getText().toString();
            final String telefone = binding.editTelefoneOuvidoria.getText().toString();
            final String email = binding.editEmailOuvidoria.getText().toString();
            final String descricaoMensagem = binding.editDescricaoSolicitacao.getText().toString();
            // This local copy shadows the field of the same name and fixes the reason at the
            // moment of sending.
            final String motivoOuvidoria = this.motivoOuvidoria;

            ClasseOuvidoria ouvidoria = new ClasseOuvidoria();
            ouvidoria.setCodigoAssociacao(_globals.consultarCodigoAssociacaoPadrao());
            ouvidoria.setNomeAssociado(nome);
            ouvidoria.setTipoOuvidoria(motivoOuvidoria);
            ouvidoria.setTelefoneAssociado(telefone);
            ouvidoria.setEmailAssociado(email);

            ouvidoria.setMensagem(descricaoMensagem);
            ouvidoria.setCpfAssociado(cpf);
            ouvidoria.setToken(_globals.consultarDeviceToken());

            String remetente;
            // The sender is the association's ombudsman e-mail when one is set, otherwise its main
            // e-mail; the copy list is always the main e-mail.
            if (!TextUtils.isEmpty(_globals.consultarDadosAssociacao().getEmailOuvidoria()))
                remetente = _globals.consultarDadosAssociacao().getEmailOuvidoria();
            else
                remetente = _globals.consultarDadosAssociacao().getEmailPrincipal();

            final ClasseEntradaOuvidoria entrada = new ClasseEntradaOuvidoria();
            entrada.setOuvidoria(ouvidoria);
            entrada.setRemetente(remetente);
            entrada.setCopias(new String[]{_globals.consultarDadosAssociacao().getEmailPrincipal()});
            entrada.setSessaoAplicativo(_globals.consultarEntradaSessaoAplicativo());

            Gson gson = new Gson();
            // The whole entrada object, including the session data, becomes one JSON string for
            // the repository call.
            String entradaString = gson.toJson(entrada);

            // Returns nothing here; the outcome arrives later as an OuvidoriaEvento to
            // retornoEnviarEmailOuvidoria.
            associacaoRepositorio.enviarEmailOuvidoria(entradaString);
        } catch (Exception e) {
            e.printStackTrace();
            // On a local failure no reply will come, so the progress view is hidden here and a
            // generic retry message is shown.
            esconderProgress(R.id.progressViewPadrao);
            UtilsMobile.mostrarAlertaTemporario(Toast.LENGTH_LONG, "Não foi possivel realizar o envio, favor tentar novamente!", this);
        }
    }

    //endregion

    //region RETORNO

    @Retorno
    public void retornoEnviarEmailOuvidoria(OuvidoriaEvento retorno) {
        // Hidden before the outcome is read, so the progress view goes away on success, on error
        // and on exception alike.
        esconderProgress(R.id.progressViewPadrao);
        try {
            // A null mensagemErro means a response object arrived; its "Sucesso" flag then chooses
            // between the success dialog and a short toast with the "RetornoErro" text.
            if (retorno.mensagemErro == null) {
                if (retorno.retornoOuvidoria.get("Sucesso").getAsBoolean())
                    UtilsMobile.mostrarAlertaComBotao("Sucesso", "Envio realizado com sucesso. Obrigado pelo contato!", (dialog, which) -> {
                        // Confirming the success dialog closes the screen through onBackPressed.
                        onBackPressed();
                    }, this);
                else
                    UtilsMobile.mostrarAlertaTemporario(Toast.LENGTH_SHORT, retorno.retornoOuvidoria.get("RetornoErro").getAsString(), this);
            } else {
                UtilsMobile.mostrarAlertaTemporario(Toast.LENGTH_LONG, retorno.mensagemErro, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while reading the reply falls back to the same generic retry message
            // used for send failures.
            UtilsMobile.mostrarAlertaTemporario(Toast.LENGTH_LONG, "Não foi possivel realizar o envio, favor tentar novamente!", this);
        }
    }

    //endregion

    //region LISTENERS

    @Override
    public void onClick(View v) {
        try {
            // Compares view ids so that clicks from any other view given this listener are
            // ignored.
            if (v.getId() == binding.botaoEnviarOuvidoria.getId()) {
                if (validarCamposEmailTelefoneDescricaoSolicitacao())
                    enviarEmailOuvidoria();
                else
                    exibirMensagemErro();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //endregion
}
