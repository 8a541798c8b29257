/*
 * Shows the association's documents as a tappable list and opens the chosen one in a web view.
 * onCreate sets up the toolbar and sends the documents request through RepositorioAssociacao. The
 * answer arrives later as a DocumentosEvento posted on BusProvider, which this activity joins in
 * onStart and leaves in onStop. retornoConsultarDocumentos parses that answer, appends a privacy
 * policy entry and passes the list to configurarAdapter, whose click callback starts
 * WebViewGenericaActivity with the document's link.
 */
package br.com.norvolin.moduloassociacao.controllers;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.norvolin.genericos.controllers.BaseActivity;
import br.com.norvolin.genericos.controllers.webview.WebViewGenericaActivity;
import br.com.norvolin.genericos.objetodominio.ClasseDocumento;
import br.com.norvolin.genericos.util.BusProvider;
import br.com.norvolin.genericos.util.Globals;
import br.com.norvolin.genericos.util.Retorno;
import br.com.norvolin.moduloassociacao.R;
import br.com.norvolin.moduloassociacao.adapter.AdapterDocumentos;
import br.com.norvolin.moduloassociacao.databinding.ActivityDocumentosBinding;
import br.com.norvolin.moduloassociacao.dto.DocumentosDTO;
import br.com.norvolin.moduloassociacao.repositorio.RepositorioAssociacao;
import br.com.norvolin.moduloassociacao.repositorio.evento.DocumentosEvento;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DocumentosActivity extends BaseActivity {

    private ActivityDocumentosBinding binding;

    private RecyclerView.LayoutManager _layoutManager;
    private RecyclerView.Adapter _adapter;
    private Gson gson;
    private Globals globals;
    /**
     * Holds the server's documents as last parsed; the list actually displayed is a separate copy
     * with the policy entry appended, so this array never contains that entry.
     */
    private ClasseDocumento[] listaDocumentos;
    private Toolbar toolbar;
    private AppCompatTextView txtTituloActivity;
    private RepositorioAssociacao repositorioAssociacao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            binding = ActivityDocumentosBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());
            // corPrimaria is inherited from BaseActivity; the same color is also applied to the
            // toolbar container and the toolbar in configurarLayout.
            getWindow().setStatusBarColor(corPrimaria);

            // These helpers must exist before configurarLayout and consultarDocumentos run, since
            // both use globals and the request also needs gson and the repository.
            globals = new Globals(this);
            gson = new Gson();
            _layoutManager = new LinearLayoutManager(this);
            repositorioAssociacao = new RepositorioAssociacao(this);

            configurarLayout();
            consultarDocumentos();

        } catch (Exception erro) {
            erro.printStackTrace();
        }
    }

    private void configurarLayout() {
        try {
            toolbar = findViewById(R.id.toolbar_modal);
            txtTituloActivity = findViewById(R.id.text_title_activity_modal);
            setSupportActionBar(toolbar);
            LinearLayoutCompat linearToolbarModal = findViewById(R.id.linearToolbarModal);
            linearToolbarModal.setBackgroundColor(corPrimaria);

            // The string resource is only the fallback title: it is replaced by the documents
            // module description from the stored association data, and the finally block sets
            // whichever value is current even when that lookup throws.
            String strTituloActivity = getResources().getString(R.string.titulo_activity_documentos);

            try {
                strTituloActivity = globals.consultarDadosAssociacao().getModulosPadroes()
                        .getMODULO_DOCUMENTOS().DescricaoApp;
            } catch (Exception erro) {
                erro.printStackTrace();
            } finally {
                txtTituloActivity.setText(strTituloActivity);
            }
            toolbar.setNavigationIcon(AppCompatResources.getDrawable(this, R.drawable.icone_minimizar));
            // Toolbar navigation and system back share onBackPressed, so both leave with the same
            // slide-down animation.
            toolbar.setNavigationOnClickListener(view -> onBackPressed());

            toolbar.setBackgroundColor(corPrimaria);
        } catch (Exception erro) {
            erro.printStackTrace();
        }
    }

    private void consultarDocumentos() {
        try {
            // This progress view is hidden only inside retornoConsultarDocumentos, so it stays
            // visible until a DocumentosEvento reaches that method.
            mostrarProgress(R.id.progressViewPadrao);
            // The request body is the Gson JSON of this DTO, carrying the default association code
            // and the app session entry.
            DocumentosDTO documentosDTO = new DocumentosDTO();
            documentosDTO.setCodigoAssociacao(globals.consultarCodigoAssociacaoPadrao());
            documentosDTO.setSessaoAplicativo(globals.consultarEntradaSessaoAplicativo());
            repositorioAssociacao.consultarDocumentosAssociacao(gson.toJson(documentosDTO));
        } catch (Exception erro) {
            erro.printStackTrace();
        }
    }

    /**
     * mensagemErro set means the request failed and there is no body. Otherwise the body's
     * "Sucesso" flag chooses between listing "RetornoLista" and toasting "RetornoErro". A missing
     * key makes get return null and the next call fail, which lands in the catch: progress is
     * hidden and the exception text is toasted.
     */
    @Retorno
    public void retornoConsultarDocumentos(DocumentosEvento documentosEvento) {
        try {
            esconderProgress(R.id.progressViewPadrao);
            if (documentosEvento.mensagemErro == null) {
                if (documentosEvento.retornoDocumento.get("Sucesso").getAsBoolean()) {
                    JsonElement retornoJson = documentosEvento.retornoDocumento.get("RetornoLista");
                    // Gson maps the JSON array onto ClasseDocumento[]; for example, a
                    // "RetornoLista" with 3 items gives 3 entries, and the appended policy entry
                    // makes the shown list 4.
                    listaDocumentos = this.gson.fromJson(retornoJson, ClasseDocumento[].class);

                    // The policy entry is built locally, not sent by the server: its link is a
                    // fixed policy page with the association's security code as the query value,
                    // and it is always added last.
                    String codigoSeguranca = globals.consultarDadosAssociacao().getCodigoSeguranca();
                    ClasseDocumento documentoPoliticaPrivacidade = new ClasseDocumento();
                    documentoPoliticaPrivacidade.setLink("https://app.portal-associados.example/appconnect/PoliticaPrivacidade/Index?codigoSeguranca=" + codigoSeguranca);
                    documentoPoliticaPrivacidade.setDescricao("Política de Privacidade");

                    List<ClasseDocumento> listaDocumentosExibidos = new ArrayList<>();
                    listaDocumentosExibidos.addAll(Arrays.asList(listaDocumentos));
                    listaDocumentosExibidos.add(documentoPoliticaPrivacidade);
                    configurarAdapter(listaDocumentosExibidos);
                } else {
                    Toast.makeText(this, documentosEvento.retornoDocumento.get("RetornoErro").getAsString(), Toast.LENGTH_LONG).show();
                }
            } else {
                // Em caso de erro na requisição não há retorno, então exibe a mensagem de erro
                Toast.makeText(this, String.valueOf(documentosEvento.mensagemErro), Toast.LENGTH_LONG).show();
            }
        } catch (Exception erro) {
            esconderProgress(R.id.progressViewPadrao);
            Toast.makeText(this, erro.toString(), Toast.LENGTH_LONG).show();
        }
    }

    private void configurarAdapter(List<ClasseDocumento> listaDocumentosExibidos) {
        try {
            // Each reply builds a fresh adapter over the given list. Tapping a row passes the
            // document link as the "url" extra and slides the web view up, mirroring the
            // slide-down used on exit.
            _adapter = new AdapterDocumentos(this, listaDocumentosExibidos, (ClasseDocumento documentoSelecionado) -> {
                try {
                    Intent iLink = new Intent(this, WebViewGenericaActivity.class);
                    iLink.putExtra("url", documentoSelecionado.getLink());
                    startActivity(iLink);
                    overridePendingTransition(R.anim.slide_up, R.anim.no_animation);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            });

            binding.recyclerDocumentos.setHasFixedSize(true);
            binding.recyclerDocumentos.setNestedScrollingEnabled(true);
            binding.recyclerDocumentos.setLayoutManager(_layoutManager);
            binding.recyclerDocumentos.setAdapter(_adapter);
            binding.recyclerDocumentos.requestLayout();
            binding.recyclerDocumentos.invalidate();
            _adapter.notifyDataSetChanged();
        } catch (Exception erro) {
            erro.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        try {
            super.onStart();
            // The activity is on the bus only from onStart to onStop, the window in which the
            // reply to the request sent from onCreate can reach retornoConsultarDocumentos.
            BusProvider.registrar(this);
        } catch (Exception erro) {
            erro.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        try {
            super.onStop();
            BusProvider.desRegistrar();
        } catch (Exception erro) {
            erro.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        // no_animation keeps the screen underneath still while this one slides down out.
        overridePendingTransition(R.anim.no_animation, R.anim.slide_down);
    }
}
