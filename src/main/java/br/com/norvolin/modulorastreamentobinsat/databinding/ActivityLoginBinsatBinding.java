/*
 * Maps the login layout to typed fields: two text inputs, a switch, an icon, a button and a text
 * view. inflate creates the tree and passes its root to bind, which resolves the six children by
 * id in a fixed order. bind either returns a fully populated binding or throws for the first view
 * not found, so every public field is non-null once the object exists. getRoot returns the
 * ConstraintLayout that contains them.
 */
package br.com.norvolin.modulorastreamentobinsat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.norvolin.modulorastreamentobinsat.R;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Classe gerada automaticamente pelo ViewBinding.
 * Essa classe é responsável por fazer o bind entre o layout (R.layout.activity_login_binsat) e
 * a activity em questão. Dessa forma, os componentes visuais são mapeados em atributos.
 */
public final class ActivityLoginBinsatBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Fields are final and set only in the private constructor, so a binding never points at a
     * different view after bind returns.
     */
    @NonNull
    public final TextInputEditText textoLogin;

    @NonNull
    public final TextInputEditText textoSenha;

    @NonNull
    public final SwitchMaterial switchLembrarSenha;

    @NonNull
    public final AppCompatImageView iconeOlhoSenhaBinsat;

    @NonNull
    public final AppCompatButton botaoAcessoBinsat;

    @NonNull
    public final AppCompatTextView textoLembrarLogin;

    private ActivityLoginBinsatBinding(@NonNull ConstraintLayout rootView, @NonNull TextInputEditText textoLogin, @NonNull TextInputEditText textoSenha, @NonNull SwitchMaterial switchLembrarSenha, @NonNull AppCompatImageView iconeOlhoSenhaBinsat, @NonNull AppCompatButton botaoAcessoBinsat, @NonNull AppCompatTextView textoLembrarLogin) {
        this.rootView = rootView;
        this.textoLogin = textoLogin;
        this.textoSenha = textoSenha;
        this.switchLembrarSenha = switchLembrarSenha;
        this.iconeOlhoSenhaBinsat = iconeOlhoSenhaBinsat;
        this.botaoAcessoBinsat = botaoAcessoBinsat;
        this.textoLembrarLogin = textoLembrarLogin;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates detached with no parent; the root gets no container layout params.
     */
    @NonNull
    public static ActivityLoginBinsatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginBinsatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied by addView after inflation, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_login_binsat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginBinsatBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each lookup overwrites id before searching, so breaking out leaves id naming exactly the
        // view that failed.
        missingId:
        {
            // Order matters for the error: the checks run textoLogin, textoSenha,
            // switchLembrarSenha, iconeOlhoSenhaBinsat, botaoAcessoBinsat, then textoLembrarLogin.
            // For example, a layout lacking both the switch and the button reports
            // switchLembrarSenha.
            id = R.id.textoLogin;
            TextInputEditText textoLogin = ViewBindings.findChildViewById(rootView, id);
            if (textoLogin == null) {
                break missingId;
            }

            id = R.id.textoSenha;
            TextInputEditText textoSenha = ViewBindings.findChildViewById(rootView, id);
            if (textoSenha == null) {
                break missingId;
            }

            // The generic lookup assigns without a type check, so the layout must declare a
            // SwitchMaterial or a subclass here or the assignment throws ClassCastException.
            id = R.id.switchLembrarSenha;
            SwitchMaterial switchLembrarSenha = ViewBindings.findChildViewById(rootView, id);
            if (switchLembrarSenha == null) {
                break missingId;
            }

            id = R.id.iconeOlhoSenhaBinsat;
            AppCompatImageView iconeOlhoSenhaBinsat = ViewBindings.findChildViewById(rootView, id);
            if (iconeOlhoSenhaBinsat == null) {
                break missingId;
            }

            id = R.id.botaoAcessoBinsat;
            AppCompatButton botaoAcessoBinsat = ViewBindings.findChildViewById(rootView, id);
            if (botaoAcessoBinsat == null) {
                break missingId;
            }

            id = R.id.textoLembrarLogin;
            AppCompatTextView textoLembrarLogin = ViewBindings.findChildViewById(rootView, id);
            if (textoLembrarLogin == null) {
                break missingId;
            }

            // Reached only when all six lookups succeeded; the root itself must be a
            // ConstraintLayout for the cast.
            return new ActivityLoginBinsatBinding((ConstraintLayout) rootView, textoLogin, textoSenha, switchLembrarSenha, iconeOlhoSenhaBinsat, botaoAcessoBinsat, textoLembrarLogin);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException, not a resource exception, signals the missing view; its message
        // carries the resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
