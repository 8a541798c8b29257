/*
 * Maps the positions-history layout to typed fields. inflate creates the view tree and hands its
 * root to bind, which looks up the one RecyclerView by id and either builds the binding or throws.
 * getRoot then returns the ConstraintLayout to attach to the screen, and recyclerViewPosicoes is
 * the list the caller fills.
 */
package br.com.norvolin.modulorastreamentobinsat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.norvolin.modulorastreamentobinsat.R;

/**
 * Classe gerada automaticamente pelo ViewBinding.
 * Essa classe é responsável por fazer o bind entre o layout (R.layout.activity_historico_posicoes_binsat) e
 * a activity em questão. Dessa forma, os componentes visuais são mapeados em atributos.
 */
public final class ActivityHistoricoPosicoesBinsatBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerViewPosicoes;

    private ActivityHistoricoPosicoesBinsatBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerViewPosicoes) {
        this.rootView = rootView;
        this.recyclerViewPosicoes = recyclerViewPosicoes;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the root gets no layout params from a
     * container.
     */
    @NonNull
    public static ActivityHistoricoPosicoesBinsatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHistoricoPosicoesBinsatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation always passes false and the view is added by hand afterwards; with
        // attachToParent true and a null parent, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_historico_posicoes_binsat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHistoricoPosicoesBinsatBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // A failed lookup breaks out of this block to the single error path below, with id still
        // holding the id that was not found.
        missingId:
        {
            id = R.id.recyclerViewPosicoes;
            RecyclerView recyclerViewPosicoes = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewPosicoes == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout; any other root type
            // throws ClassCastException here.
            return new ActivityHistoricoPosicoesBinsatBinding((ConstraintLayout) rootView, recyclerViewPosicoes);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
