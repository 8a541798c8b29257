/*
 * Tracks the last GPS position; latitude and longitude stay 0.0 until a fix arrives.
 * solicitarLocalizacao seeds them from the cached fix and subscribes this object for updates every
 * five seconds, and the updates continue until pararSolicitacaoLocalizacao is called. While
 * subscribed, the GPS provider turning on or off reaches the context if it implements GpsListener.
 */
package br.com.norvolin.genericos.util

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle

/**
 * Última posição do GPS. Enquanto as localizações são solicitadas, avisa o contexto que
 * implementa GpsListener quando o GPS é ligado ou desligado.
 */
class Localizacao(private val context: Context) : LocationListener {
    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    var latitude: Double = 0.0
        private set
    var longitude: Double = 0.0
        private set

    interface GpsListener {
        fun onStatusGpsAlterado(isAtivo: Boolean)
    }

    fun verificarGpsAtivo(): Boolean {
        return try {
            // Any exception from the location service is read as GPS off.
            locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        } catch (ex: Exception) {
            ex.printStackTrace()
            false
        }
    }

    // chamado só com as permissões de localização concedidas
    @SuppressLint("MissingPermission")
    fun solicitarLocalizacao() {
        // A minimum distance of 0 means updates come on time alone, even when the device does not
        // move.
        try {
            locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)?.let { onLocationChanged(it) }
            // com o GPS desligado também registra: onProviderEnabled avisa quando for ligado
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, INTERVALO_MS, 0F, this)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun pararSolicitacaoLocalizacao() {
        try {
            // Stops both the position updates and the on/off notices, because both arrive through
            // this same listener.
            locationManager.removeUpdates(this)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Called by the location service on each update and by solicitarLocalizacao with the cached
     * fix. Only the latest values are kept.
     */
    override fun onLocationChanged(location: Location) {
        latitude = location.latitude
        longitude = location.longitude
    }

    override fun onProviderEnabled(provider: String) {
        avisarStatusGps(provider, true)
    }

    override fun onProviderDisabled(provider: String) {
        avisarStatusGps(provider, false)
    }

    // abstrato antes do Android 10: sem ele o aviso quebraria nesses aparelhos
    @Deprecated("Deprecated in Java")
    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
    }

    /**
     * Does nothing when the context does not implement GpsListener. An exception thrown by the
     * listener is printed and not rethrown.
     */
    private fun avisarStatusGps(provider: String, isAtivo: Boolean) {
        try {
            if (provider == LocationManager.GPS_PROVIDER) {
                (context as? GpsListener)?.onStatusGpsAlterado(isAtivo)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    companion object {
        private const val INTERVALO_MS = 5000L
    }
}
