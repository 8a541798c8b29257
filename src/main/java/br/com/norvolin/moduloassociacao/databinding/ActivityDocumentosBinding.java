package br.com.norvolin.moduloassociacao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.norvolin.moduloassociacao.R;

/**
 * Classe gerada automaticamente pelo ViewBinding.
 * Essa classe é responsável por fazer o bind entre o layout (R.layout.activity_documentos) e
 * a activity em questão. Dessa forma, os componentes visuais são mapeados em atributos.
 */
public final class ActivityDocumentosBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerDocumentos;

    private ActivityDocumentosBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerDocumentos) {
        this.rootView = rootView;
        this.recyclerDocumentos = recyclerDocumentos;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent and without attaching.
     */
    @NonNull
    public static ActivityDocumentosBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDocumentosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToParent false and attaches manually afterwards. The root
        // returned is therefore always the inflated layout, never the parent.
        View root = inflater.inflate(R.layout.activity_documentos, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDocumentosBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // The labeled block lets a missing view break out to the error path, with id still holding
        // the lookup that failed.
        missingId:
        {
            id = R.id.recyclerDocumentos;
            RecyclerView recyclerDocumentos = ViewBindings.findChildViewById(rootView, id);
            if (recyclerDocumentos == null) {
                break missingId;
            }

            // The cast requires the layout's root element to be a ConstraintLayout.
            return new ActivityDocumentosBinding((ConstraintLayout) rootView, recyclerDocumentos);
        }
        // The exception message names the missing view's resource rather than its numeric id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
