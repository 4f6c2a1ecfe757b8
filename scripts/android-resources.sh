#!/usr/bin/env bash
# Unpacks the AAR dependencies onto the class paths and runs aapt once: R for the app and for
# every library package, and the resource package that Robolectric loads.
set -euo pipefail
target=$1
gen=$2
base=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aar
classes=$target/classes
test_classes=$target/test-classes
assets=$target/assets
mkdir -p "$classes" "$test_classes" "$gen" "$assets"
rm -rf "$assets"/* "$gen"/*

unpack() { # aar, folder for its classes
    local aar=$1 out=$2 dir
    dir=$aars/x/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*'
    done
    true
}

res=(-S "$base/src/main/res" -S "$base/stubs/carbon/res")
packages=()
cp -r "$base/src/main/assets/." "$assets/" 2>/dev/null || true
for aar in "$aars"/main/*.aar; do
    unpack "$aar" "$classes"
    dir=$aars/x/$(basename "$aar" .aar)
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$assets/"
    if [ -f "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
for aar in "$aars"/test/*.aar; do
    [ -f "$aars/main/$(basename "$aar")" ] || unpack "$aar" "$test_classes"
done
packages+=(carbon)

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    "${res[@]}" -A "$assets" \
    --extra-packages "$extra" \
    -J "$gen" -F "$target/resources.ap_"
# Manifest.java is part of the app's own sources.
rm -f "$gen/com/mob/slworld/Manifest.java"
