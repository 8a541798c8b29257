/*
 * Parses a day given in Brazilian format and names its weekday in Portuguese. A string that does
 * not parse makes SimpleDateFormat.parse throw ParseException.
 */
package br.com.norvolin.genericos.util

import java.text.SimpleDateFormat
import java.util.Locale

class UtilsMobileKotlin {
    companion object {
        private val LOCALE_BRASIL = Locale("pt", "BR")

        /**
         * "dd/MM/yyyy" -> dia da semana em português, com a primeira letra maiúscula ("Terça-feira").
         */
        fun obterDiaFormatado(data: String): String {
            val dia = SimpleDateFormat("dd/MM/yyyy", LOCALE_BRASIL).parse(data)
            return SimpleDateFormat("EEEE", LOCALE_BRASIL).format(dia!!).replaceFirstChar { it.titlecase(LOCALE_BRASIL) }
        }
    }
}
