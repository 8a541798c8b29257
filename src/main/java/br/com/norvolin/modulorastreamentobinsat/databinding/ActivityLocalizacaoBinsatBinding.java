/*
 * Maps the location layout to typed fields: a button and a text view for the found address.
 * inflate builds the tree and delegates to bind, which resolves both children by id and either
 * returns a binding or throws, naming the first missing view. getRoot returns the ConstraintLayout
 * that holds them.
 */
package br.com.norvolin.modulorastreamentobinsat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.norvolin.modulorastreamentobinsat.R;

/**
 * Classe gerada automaticamente pelo ViewBinding.
 * Essa classe é responsável por fazer o bind entre o layout (R.layout.activity_localizacao_binsat) e
 * a activity em questão. Dessa forma, os componentes visuais são mapeados em atributos.
 */
public final class ActivityLocalizacaoBinsatBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton botaoAtualizarPosicao;

    @NonNull
    public final AppCompatTextView textoEnderecoLocalizado;

    private ActivityLocalizacaoBinsatBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton botaoAtualizarPosicao, @NonNull AppCompatTextView textoEnderecoLocalizado) {
        this.rootView = rootView;
        this.botaoAtualizarPosicao = botaoAtualizarPosicao;
        this.textoEnderecoLocalizado = textoEnderecoLocalizado;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates detached with no parent, so no container layout params are applied.
     */
    @NonNull
    public static ActivityLocalizacaoBinsatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLocalizacaoBinsatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and added afterwards only when asked; a null parent with
        // attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.activity_localizacao_binsat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLocalizacaoBinsatBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId:
        {
            // Lookups run in declaration order and stop at the first miss, so if both views are
            // absent the error names botaoAtualizarPosicao.
            id = R.id.botaoAtualizarPosicao;
            AppCompatButton botaoAtualizarPosicao = ViewBindings.findChildViewById(rootView, id);
            if (botaoAtualizarPosicao == null) {
                break missingId;
            }

            // Reached only when the button was found; id is overwritten so that a miss here
            // reports textoEnderecoLocalizado.
            id = R.id.textoEnderecoLocalizado;
            AppCompatTextView textoEnderecoLocalizado = ViewBindings.findChildViewById(rootView, id);
            if (textoEnderecoLocalizado == null) {
                break missingId;
            }

            // All children are found by now; the cast still needs the layout root to be a
            // ConstraintLayout.
            return new ActivityLocalizacaoBinsatBinding((ConstraintLayout) rootView, botaoAtualizarPosicao, textoEnderecoLocalizado);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Uses the resource name in package:id/name form, so the message reads like
        // ...:id/textoEnderecoLocalizado instead of a raw integer.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
