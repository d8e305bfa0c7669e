#!/bin/bash
# Unpacks the AARs that Maven copied into TARGET/aar/{main,test}: their classes go into
# target/classes (or target/test-classes), and aapt links their res/ with the app's into
# R.java (target/generated-sources/r) and target/resources.ap_, which Robolectric reads.
# Usage: link-aars.sh TARGET FRAMEWORK_RES_APK
set -euo pipefail
target=$1
framework=$2
base=$(cd "$target/.." && pwd)
res_args=(-S "$base/src/main/res")
packages=()

unpack() { # aar, classes dir
    local dir="$target/aar/unpacked/$(basename "$1" .aar)"
    rm -rf "$dir" && mkdir -p "$dir" "$2"
    (cd "$dir" && jar xf "$1")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && (cd "$2" && jar xf "$jar" && rm -rf META-INF)
    done
    if [ -d "$dir/res" ]; then
        # aapt v1 does not take <id name="x"/> in values files.
        find "$dir/res" -path '*/values*' -name '*.xml' \
            -exec sed -i 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
}

for aar in "$target"/aar/main/*.aar; do
    unpack "$aar" "$target/classes"
done
for aar in "$target"/aar/test/*.aar; do
    [ -f "$target/aar/main/$(basename "$aar")" ] || unpack "$aar" "$target/test-classes"
done

mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
    "${res_args[@]}" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
