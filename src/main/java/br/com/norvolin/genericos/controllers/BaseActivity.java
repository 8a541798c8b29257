/*
 * Loads the primary and secondary colours from resources in onCreate, so a subclass can read them
 * only after its own call to super.onCreate. mostrarProgress and esconderProgress switch a view by
 * id between VISIBLE and GONE, and GONE also frees the view's space.
 */
package br.com.norvolin.genericos.controllers;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import br.com.norvolin.genericos.R;

/**
 * Base de todas as telas: as cores do aplicativo (lidas como campos pelos adapters) e a view de
 * progresso que cada layout inclui.
 */
public class BaseActivity extends AppCompatActivity {

    public int corPrimaria;
    public int corSecundaria;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        corPrimaria = ContextCompat.getColor(this, R.color.corPrimaria);
        corSecundaria = ContextCompat.getColor(this, R.color.corSecundaria);
    }

    /**
     * The id must belong to the current layout. If it does not, findViewById returns null and this
     * line throws NullPointerException.
     */
    public void mostrarProgress(int id) {
        findViewById(id).setVisibility(View.VISIBLE);
    }

    public void esconderProgress(int id) {
        findViewById(id).setVisibility(View.GONE);
    }
}
