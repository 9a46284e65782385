#!/bin/bash
# Unpacks the AARs into target/classes, and builds the resources with an R for the app and each AAR.
set -e
cd "$(dirname "$0")"
t=target
mkdir -p $t/aars $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
res=() packages=()
for aar in $t/aar/*.aar; do
    d=$t/aars/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -x 'META-INF/*' -d $t/classes
    [ -d "$d/res" ] && res+=(-S "$d/res")
    packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml"))
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -I /usr/share/android-framework-res/framework-res.apk \
    -A src/main/assets -F $t/resources.ap_ -J $t/generated-sources/r
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=tn.mondesir.qrvoice.common\n' \
    "$PWD/$t/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $t/test-classes/com/android/tools/test_config.properties
