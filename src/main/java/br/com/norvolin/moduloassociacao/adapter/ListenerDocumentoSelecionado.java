/*
 * Callback that the adapter calls on each row tap, from the click listener on the main thread.
 */
package br.com.norvolin.moduloassociacao.adapter;

import br.com.norvolin.genericos.objetodominio.ClasseDocumento;

/**
 * Recebe o documento da linha que o usuário tocou.
 */
public interface ListenerDocumentoSelecionado {

    void documentoSelecionado(ClasseDocumento documento);

}
