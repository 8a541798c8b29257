/*
 * Binds activity_ouvidoria to typed fields. inflate builds the view tree and passes it to bind,
 * which looks up each required view by id and returns an instance only when all eleven are
 * present. A layout that lacks one of the ids fails at bind time with that id's name, rather than
 * later at first use.
 */
package br.com.norvolin.modulofaleconosco.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.norvolin.modulofaleconosco.R;

import com.google.android.material.button.MaterialButton;

/**
 * Classe gerada automaticamente pelo ViewBinding.
 * Essa classe é responsável por fazer o bind entre o layout (R.layout.activity_ouvidoria) e
 * a activity em questão. Dessa forma, os componentes visuais são mapeados em atributos.
 */
public final class ActivityOuvidoriaBinding implements ViewBinding {
    /**
     * Root of the inflated tree, returned by getRoot so the whole tree can be shown.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public view field matches the same-named id in the layout and is never null, because
     * bind throws before building an instance with a gap.
     */
    @NonNull
    public final AppCompatTextView textoBoasVindasOuvidoria;

    @NonNull
    public final AppCompatTextView textoNomeOuvidoria;

    @NonNull
    public final AppCompatTextView textoCpfOuvidoria;

    @NonNull
    public final AppCompatImageView iconeTelefoneOuvidoria;

    @NonNull
    public final AppCompatEditText editTelefoneOuvidoria;

    @NonNull
    public final AppCompatImageView iconeEmailOuvidoria;

    @NonNull
    public final AppCompatEditText editEmailOuvidoria;

    @NonNull
    public final RecyclerView recyclerViewMotivos;

    @NonNull
    public final AppCompatEditText editDescricaoSolicitacao;

    @NonNull
    public final AppCompatTextView textoLimiteCaracteres;

    @NonNull
    public final MaterialButton botaoEnviarOuvidoria;

    /**
     * Private: the only way in is bind, which passes views that have already been checked for
     * null.
     */
    private ActivityOuvidoriaBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView textoBoasVindasOuvidoria,
            @NonNull AppCompatTextView textoNomeOuvidoria,
            @NonNull AppCompatTextView textoCpfOuvidoria,
            @NonNull AppCompatImageView iconeTelefoneOuvidoria,
            @NonNull AppCompatEditText editTelefoneOuvidoria,
            @NonNull AppCompatImageView iconeEmailOuvidoria,
            @NonNull AppCompatEditText editEmailOuvidoria,
            @NonNull RecyclerView recyclerViewMotivos,
            @NonNull AppCompatEditText editDescricaoSolicitacao,
            @NonNull AppCompatTextView textoLimiteCaracteres,
            @NonNull MaterialButton botaoEnviarOuvidoria) {
        this.rootView = rootView;
        this.textoBoasVindasOuvidoria = textoBoasVindasOuvidoria;
        this.textoNomeOuvidoria = textoNomeOuvidoria;
        this.textoCpfOuvidoria = textoCpfOuvidoria;
        this.iconeTelefoneOuvidoria = iconeTelefoneOuvidoria;
        this.editTelefoneOuvidoria = editTelefoneOuvidoria;
        this.iconeEmailOuvidoria = iconeEmailOuvidoria;
        this.editEmailOuvidoria = editEmailOuvidoria;
        this.recyclerViewMotivos = recyclerViewMotivos;
        this.editDescricaoSolicitacao = editDescricaoSolicitacao;
        this.textoLimiteCaracteres = textoLimiteCaracteres;
        this.botaoEnviarOuvidoria = botaoEnviarOuvidoria;
    }

    /**
     * Typed as ConstraintLayout because bind casts the root to that type.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root gets no parent layout params and stays unattached.
     */
    @NonNull
    public static ActivityOuvidoriaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOuvidoriaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and adds the root by hand when asked, so bind always receives the
        // layout's own root. attachToParent set to true with a null parent throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_ouvidoria, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view already inflated from this layout, for example one placed by
     * setContentView.
     */
    @NonNull
    public static ActivityOuvidoriaBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // All lookups share one labelled block. Any missing view breaks out to the throw below,
        // and the last id written tells which view it was.
        missingId:
        {
            // id is assigned before each search so that, on failure, it still holds the id of the
            // view that was not found.
            id = R.id.textoBoasVindasOuvidoria;
            // findChildViewById searches below rootView and returns null when no view there has
            // the id; the check right after turns that null into a break.
            AppCompatTextView textoBoasVindasOuvidoria = ViewBindings.findChildViewById(rootView, id);
            if (textoBoasVindasOuvidoria == null) {
                break missingId;
            }

            id = R.id.textoNomeOuvidoria;
            AppCompatTextView textoNomeOuvidoria = ViewBindings.findChildViewById(rootView, id);
            if (textoNomeOuvidoria == null) {
                break missingId;
            }

            id = R.id.textoCpfOuvidoria;
            AppCompatTextView textoCpfOuvidoria = ViewBindings.findChildViewById(rootView, id);
            if (textoCpfOuvidoria == null) {
                break missingId;
            }

            id = R.id.iconeTelefoneOuvidoria;
            AppCompatImageView iconeTelefoneOuvidoria = ViewBindings.findChildViewById(rootView, id);
            if (iconeTelefoneOuvidoria == null) {
                break missingId;
            }

            id = R.id.editTelefoneOuvidoria;
            AppCompatEditText editTelefoneOuvidoria = ViewBindings.findChildViewById(rootView, id);
            if (editTelefoneOuvidoria == null) {
                break missingId;
            }

            id = R.id.iconeEmailOuvidoria;
            AppCompatImageView iconeEmailOuvidoria = ViewBindings.findChildViewById(rootView, id);
            if (iconeEmailOuvidoria == null) {
                break missingId;
            }

            id = R.id.editEmailOuvidoria;
            AppCompatEditText editEmailOuvidoria = ViewBindings.findChildViewById(rootView, id);
            if (editEmailOuvidoria == null) {
                break missingId;
            }

            // Lookups run in field order, so when several ids are missing, the first absent one in
            // this sequence is the one reported.
            id = R.id.recyclerViewMotivos;
            RecyclerView recyclerViewMotivos = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewMotivos == null) {
                break missingId;
            }

            id = R.id.editDescricaoSolicitacao;
            AppCompatEditText editDescricaoSolicitacao = ViewBindings.findChildViewById(rootView, id);
            if (editDescricaoSolicitacao == null) {
                break missingId;
            }

            id = R.id.textoLimiteCaracteres;
            AppCompatTextView textoLimiteCaracteres = ViewBindings.findChildViewById(rootView, id);
            if (textoLimiteCaracteres == null) {
                break missingId;
            }

            id = R.id.botaoEnviarOuvidoria;
            MaterialButton botaoEnviarOuvidoria = ViewBindings.findChildViewById(rootView, id);
            if (botaoEnviarOuvidoria == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a ConstraintLayout; any other root throws
            // ClassCastException here.
            return new ActivityOuvidoriaBinding((ConstraintLayout) rootView,
                    textoBoasVindasOuvidoria,
                    textoNomeOuvidoria,
                    textoCpfOuvidoria,
                    iconeTelefoneOuvidoria,
                    editTelefoneOuvidoria,
                    iconeEmailOuvidoria,
                    editEmailOuvidoria,
                    recyclerViewMotivos,
                    editDescricaoSolicitacao,
                    textoLimiteCaracteres,
                    botaoEnviarOuvidoria);
        }
        // Reached only through break missingId. getResourceName turns the failing id into its
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Stops a mismatched layout at binding time, with the resource name at the end of the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
