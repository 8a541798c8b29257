/*
 * Stand-in da biblioteca externa br.com.nortemobile.networkhelper, que nenhum registro serve:
 * só os membros que o aplicativo chama, lidos do ConnectivityManager do Android.
 */
package br.com.nortemobile.networkhelper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkHelper {

    public static NetworkInfo getNetworkInfo(Context contexto) {
        ConnectivityManager gerenciador = (ConnectivityManager) contexto.getSystemService(Context.CONNECTIVITY_SERVICE);
        return gerenciador.getActiveNetworkInfo();
    }

    public static boolean isMobileConnected(Context contexto) {
        NetworkInfo info = getNetworkInfo(contexto);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * Wi-Fi e redes móveis 3G ou melhores contam como rápidas; GPRS, EDGE, CDMA, 1xRTT e iDEN não.
     */
    public static boolean isConnectedFast(Context contexto) {
        NetworkInfo info = getNetworkInfo(contexto);
        if (info == null || !info.isConnected()) {
            return false;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return true;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return false;
            default:
                return true;
        }
    }
}
