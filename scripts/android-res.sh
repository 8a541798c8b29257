#!/usr/bin/env bash
# Passo do build (exec-maven-plugin, generate-sources): abre cada AAR que o Maven copiou para
# target/aar, põe as suas classes em target/classes e compila os recursos de todos com o aapt do
# Debian, gerando um R por pacote (target/generated-sources/r) e o target/resources.ap_ do Robolectric.
set -e
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar-x $T/classes
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
RES=(-S src/main/res)
PACOTES="br.com.norvolin.moduloassociacao:br.com.norvolin.modulofaleconosco:br.com.norvolin.modulorastreamentobinsat"
for aar in $T/aar/*.aar; do
    d=$T/aar-x/$(basename "$aar" .aar)
    if [ ! -d "$d" ]; then
        unzip -qo "$aar" -d "$d"
        for j in "$d"/classes.jar "$d"/libs/*.jar; do
            if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes -x 'META-INF/*' || [ $? -eq 11 ]; fi
        done
        if [ -d "$d/res" ]; then
            # Formas mais novas que o aapt do Debian não aceita
            find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
                -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
                -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
                -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
            find "$d/res" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
        fi
    fi
    pacote=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pacote" ] && PACOTES="$PACOTES:$pacote"
    [ -d "$d/res" ] && RES+=(-S "$d/res")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${RES[@]}" -I $FRAMEWORK \
    -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$PACOTES"
