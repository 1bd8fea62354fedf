#!/bin/sh
# Compiles the app's resources together with those of the AndroidX AARs (copied by Maven into
# target/aars), with Debian's aapt against Debian's framework-res.apk: R.java for the app and for
# each AAR package, and the resource APK that Robolectric reads. The AARs' classes go to
# target/classes, where javac and the tests find them.
set -e
cd "$(dirname "$0")"
mkdir -p target/classes target/generated-sources/r
res="" packages=""
for file in target/aars/*.aar; do
    aar="${file%.aar}"
    rm -rf "$aar" && mkdir "$aar" && (cd "$aar" && jar xf "../$(basename "$file")")
    if [ -f "$aar/classes.jar" ]; then
        (cd target/classes && jar xf "../../$aar/classes.jar")
    fi
    if [ -d "$aar/res" ]; then
        res="$res -S $aar/res"
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml")"
    fi
done
aapt package -f -m --auto-add-overlay --extra-packages "${packages#:}" \
    -M src/main/AndroidManifest.xml -S src/main/res $res -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J target/generated-sources/r -F target/resources.ap_
