/*
 * Helpers for photos: a JPEG round-trip compression, stamping the time and coordinates on a copy,
 * and reading a camera image's first plane as a Bitmap or as EXIF data. Every read goes through
 * lerBytes, which leaves the buffer rewound, so the same image can be decoded and then read again
 * for EXIF.
 */
package br.com.norvolin.genericos.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.media.Image
import androidx.camera.core.ImageProxy
import androidx.exifinterface.media.ExifInterface
import br.com.norvolin.genericos.controllers.CameraGenerica
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private const val QUALIDADE_JPEG = 80

// comprime em JPEG e decodifica de volta (o context fica pela assinatura que a câmera usa)
@Suppress("UNUSED_PARAMETER")
fun Bitmap.comprimir(context: Context): Bitmap {
    val saida = ByteArrayOutputStream()
    // Quality is 80 on a 0 to 100 scale. The returned Bitmap is decoded from those bytes, so it
    // carries the JPEG loss.
    compress(Bitmap.CompressFormat.JPEG, QUALIDADE_JPEG, saida)
    val bytes = saida.toByteArray()
    return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
}

// cópia com data/hora, latitude e longitude escritas no canto inferior esquerdo
fun Bitmap.imprimirInformacoes(latitude: String, longitude: String): Bitmap {
    // Drawing needs a mutable ARGB_8888 copy; the receiver itself is left unchanged.
    val copia = copy(Bitmap.Config.ARGB_8888, true)
    val canvas = Canvas(copia)
    // The text size scales with the larger side, so a 4000x3000 photo gets 100-pixel text.
    val tamanhoTexto = maxOf(copia.width, copia.height) / 40F
    val pincel = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.YELLOW
        textSize = tamanhoTexto
        setShadowLayer(tamanhoTexto / 8, 1F, 1F, Color.BLACK)
    }
    val dataHora = SimpleDateFormat(CameraGenerica.FORMATO_ARQUIVO_FOTO, Locale.getDefault()).format(Date())
    val linhas = listOf(dataHora, "Lat: $latitude", "Long: $longitude")
    // The start is chosen so the last baseline sits half a text size above the bottom edge. For
    // height 3000 and size 100, the three lines land at 2750, 2850 and 2950.
    var y = copia.height - tamanhoTexto * (linhas.size - 1) - tamanhoTexto / 2
    for (linha in linhas) {
        canvas.drawText(linha, tamanhoTexto / 2, y, pincel)
        y += tamanhoTexto
    }
    return copia
}

// foto JPEG da câmera: os bytes do primeiro plano
fun Image.toBitmap(): Bitmap {
    // Assumes JPEG output, where the whole compressed file sits in plane 0.
    val bytes = planes[0].buffer.lerBytes()
    return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
}

fun ImageProxy.toExif(): ExifInterface? {
    return try {
        // Returns null when the bytes cannot be parsed as EXIF.
        ExifInterface(ByteArrayInputStream(planes[0].buffer.lerBytes()))
    } catch (ex: Exception) {
        ex.printStackTrace()
        null
    }
}

// lê do início e deixa o buffer no início para a próxima leitura
private fun ByteBuffer.lerBytes(): ByteArray {
    rewind()
    val bytes = ByteArray(remaining())
    get(bytes)
    rewind()
    return bytes
}
