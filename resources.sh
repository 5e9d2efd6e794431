#!/usr/bin/env bash
# Build step run by Maven (generate-sources) from the project root: unpacks the support library's
# AARs onto the class paths, compiles the app's resources with Debian's aapt into R classes and a
# resource apk, and tells Robolectric where the manifest and that apk are.
set -euo pipefail
aar=target/aar
unpack() { # unpack <folder of AARs> <class folder>
    for f in "$1"/*.aar; do
        d="$aar/unpacked/$(basename "$f" .aar)"
        mkdir -p "$d" "$2"
        unzip -qo "$f" -d "$d"
        for j in "$d"/classes.jar "$d"/libs/*.jar; do
            if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
        done
    done
}
unpack "$aar/main" target/classes
unpack "$aar/test" target/test-classes

res=""
for lib in appcompat-v7 coordinatorlayout recyclerview-v7 support-compat; do
    res="$res -S $aar/unpacked/com.android.support.$lib/res"
done
mkdir -p target/generated-sources/r target/aapt
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
    --extra-packages android.support.v7.appcompat:android.support.coordinatorlayout:android.support.v7.recyclerview:android.support.compat \
    -F target/aapt/resources.ap_

config=target/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/target/aapt/resources.ap_
android_custom_package=com.synorio.findmylostphone
EOF
