#!/bin/sh
# Maven puts no AAR on a class path and compiles no Android resources: this unpacks the AARs that
# maven-dependency-plugin copied to target/aars, puts their classes into target/classes (test ones
# into target/test-classes), and has Debian's aapt make R and target/app.ap_ from the app's res
# and theirs.
set -e
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar
mkdir -p $T/classes $T/test-classes $T/generated-sources/r
res=""
pkgs=""
for kind in main test; do
    [ $kind = main ] && out=$T/classes || out=$T/test-classes
    for aar in $T/aars/$kind/*.aar; do
        [ -f "$aar" ] || continue
        dir=$T/aar/$(basename "$aar" .aar)
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            # exit 11: a jar with nothing but META-INF
            [ ! -f "$jar" ] || unzip -qo "$jar" -d $out -x 'META-INF/*' || [ $? = 11 ]
        done
        if [ $kind = main ] && [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
            res="$res -S $dir/res"
            pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
        fi
    done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
    -F $T/app.ap_ --extra-packages "${pkgs#:}"
