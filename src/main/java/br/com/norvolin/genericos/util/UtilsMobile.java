/*
 * Static helpers for screens: toasts and dialogs, user messages for failed requests, word
 * capitalisation, digit masks for fields and for CPF/CNPJ, EXIF orientation correction, and
 * showing the keyboard. aplicarMascara is the shared core of both mask helpers: it keeps only the
 * digits and copies them into the mask's '#' slots.
 */
package br.com.norvolin.genericos.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.NetworkInfo;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.exifinterface.media.ExifInterface;

import java.net.SocketTimeoutException;
import java.util.Locale;
import java.util.concurrent.TimeoutException;

public class UtilsMobile {

    /**
     * duracao goes to Toast unchanged, so pass Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
     */
    public static void mostrarAlertaTemporario(int duracao, String mensagem, Context contexto) {
        Toast.makeText(contexto, mensagem, duracao).show();
    }

    /**
     * Not cancelable: back and outside taps do not close it, only OK, which runs the listener.
     */
    public static void mostrarAlertaComBotao(String titulo, String mensagem, DialogInterface.OnClickListener listener, Context contexto) {
        new AlertDialog.Builder(contexto)
                .setTitle(titulo)
                .setMessage(mensagem)
                .setCancelable(false)
                .setPositiveButton("OK", listener)
                .show();
    }

    public static void mostrarAlertaComDoisBotoes(String titulo, String mensagem, String textoNegativo, String textoPositivo,
                                                  DialogInterface.OnClickListener listenerNegativo,
                                                  DialogInterface.OnClickListener listenerPositivo, Context contexto) {
        // Cancelable by default, so the dialog can close without either listener running.
        new AlertDialog.Builder(contexto)
                .setTitle(titulo)
                .setMessage(mensagem)
                .setNegativeButton(textoNegativo, listenerNegativo)
                .setPositiveButton(textoPositivo, listenerPositivo)
                .show();
    }

    /**
     * Mensagem ao usuário para uma requisição que falhou, conforme a conexão no início dela.
     */
    public static String validarErroRequisicao(Exception erro, NetworkInfo networkInfo, boolean isMobileConnected, boolean isConnectedFast) {
        // Checked first: with no connected network, this message wins whatever the exception is.
        if (networkInfo == null || !networkInfo.isConnected()) {
            return "Sem conexão com a internet. Verifique sua conexão e tente novamente.";
        }
        // For example, a SocketTimeoutException on Wi-Fi, or any error on a slow mobile link, gets
        // the slow-connection text.
        if ((isMobileConnected && !isConnectedFast) || erro instanceof TimeoutException || erro instanceof SocketTimeoutException) {
            return "Sua conexão está lenta ou o tempo de resposta esgotou. Tente novamente.";
        }
        return "Não foi possível completar a requisição. Tente novamente mais tarde.";
    }

    public static String refatorarPrimeiraLetraMaiuscula(String texto) {
        StringBuilder resultado = new StringBuilder();
        // Lowercases everything, then splits on runs of whitespace, so spacing inside collapses to
        // one space: "  rua DAS   flores " becomes "Rua Das Flores". A null texto throws
        // NullPointerException.
        for (String palavra : texto.trim().toLowerCase(Locale.ROOT).split("\\s+")) {
            // Blank input trims to "", which splits into a single empty word; skipping that word
            // returns "".
            if (palavra.isEmpty()) {
                continue;
            }
            if (resultado.length() > 0) {
                resultado.append(' ');
            }
            resultado.append(palavra.substring(0, 1).toUpperCase(Locale.ROOT)).append(palavra.substring(1));
        }
        return resultado.toString();
    }

    /**
     * Reescreve os dígitos digitados (ou definidos por setText) na máscara; '#' é um dígito.
     */
    public static TextWatcher formatarMascara(final EditText campo, final String mascara) {
        // The caller must add the returned watcher to the same campo with addTextChangedListener.
        return new TextWatcher() {
            // Set around setText, because that call fires onTextChanged again; the flag stops the
            // nested call from reformatting in a loop.
            private boolean atualizando;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (atualizando) {
                    return;
                }
                String formatado = aplicarMascara(s.toString(), mascara);
                atualizando = true;
                campo.setText(formatado);
                campo.setSelection(formatado.length());
                atualizando = false;
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }

    public static String cpfCNPJMask(String documento) {
        // Counts only digits. Any other length returns the input untouched, punctuation included.
        String numeros = documento.replaceAll("[^0-9]", "");
        if (numeros.length() == 11) {
            return aplicarMascara(numeros, "###.###.###-##");
        } else if (numeros.length() == 14) {
            return aplicarMascara(numeros, "##.###.###/####-##");
        }
        return documento;
    }

    private static String aplicarMascara(String texto, String mascara) {
        // Non-digits in texto are dropped first, including mask literals already typed, so
        // reformatting a masked value gives the same result.
        String numeros = texto.replaceAll("[^0-9]", "");
        StringBuilder formatado = new StringBuilder();
        int i = 0;
        for (char caractere : mascara.toCharArray()) {
            // Stops at the first mask character after the digits run out, so literals appear only
            // before a digit: "1234" in "###.###.###-##" gives "123.4", and "123" gives "123" with
            // no dot. Digits beyond the mask's '#' count are dropped.
            if (i >= numeros.length()) {
                break;
            }
            formatado.append(caractere == '#' ? numeros.charAt(i++) : caractere);
        }
        return formatado.toString();
    }

    /**
     * Desfaz a orientação EXIF da foto; 0 (sem EXIF) e 1 (normal) devolvem o próprio bitmap.
     */
    public static Bitmap rotacionarBitmap(Bitmap bitmap, int orientacao) {
        Matrix matriz = new Matrix();
        // Mirrored cases rotate first and then mirror horizontally with postScale, so
        // FLIP_VERTICAL is done as a 180° turn plus a horizontal flip.
        switch (orientacao) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matriz.setScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matriz.setRotate(180);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matriz.setRotate(180);
                matriz.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                matriz.setRotate(90);
                matriz.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                matriz.setRotate(90);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                matriz.setRotate(-90);
                matriz.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matriz.setRotate(-90);
                break;
            default:
                return bitmap;
        }
        // filter set to true smooths the resampling. A 90° or 270° turn swaps width and height, so
        // 400x300 becomes 300x400.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matriz, true);
    }

    public static class KeyboardUtils {

        public static void mostrarTeclado(Activity activity) {
            // Shows the keyboard for whichever view has focus, so focus the field first.
            View foco = activity.getCurrentFocus();
            InputMethodManager teclado = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            teclado.showSoftInput(foco, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
