#!/usr/bin/env bash
# Run by Maven in the initialize phase (pom.xml), after the AARs were copied to target/aars-main and
# target/aars-test: unpacks them, puts their classes on the main and test class paths, generates R
# for the app and every library package with resources with Debian's aapt, and writes Robolectric's
# test_config.properties.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/res-app" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" src/main/assets

# aapt1 knows no navigation resource type: the graphs go to xml/, referenced as @xml/.
cp -r src/main/res "$T/res-app"
if [ -d "$T/res-app/navigation" ]; then
    mkdir -p "$T/res-app/xml"
    mv "$T/res-app/navigation/"* "$T/res-app/xml/"
    rmdir "$T/res-app/navigation"
fi
grep -rl '@navigation/' "$T/res-app" | xargs -r sed -i 's#@navigation/#@xml/#g' || true

res_args=(-S "$T/res-app")
packages=()
for scope in main test; do
    classes="$T/classes"
    [ "$scope" = test ] && classes="$T/test-classes"
    [ -d "$T/aars-$scope" ] || continue
    while IFS= read -r aar; do
        dir="$T/aar/$scope/$(echo "${aar#"$T/aars-$scope/"}" | tr '/' '_')"
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qo "$jar" -d "$classes"; fi
        done
        rm -f "$classes/module-info.class"
        if [ "$scope" = main ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            # Rewrites of aapt2-era syntax that aapt1 rejects.
            find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i \
                -e 's#<id name=#<item type="id" name=#g' \
                -e 's#\(<attr name="android:[A-Za-z]*"\) format="[^"]*"#\1#g' \
                -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
            find "$dir/res" -name '*.xml' -not -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
            res_args+=(-S "$dir/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    done < <(find "$T/aars-$scope" -name '*.aar' | sort)
done

aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
    "${res_args[@]}" -A src/main/assets -J "$T/generated-sources/r" -F "$T/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=in.soltazo.quiznew
PROPS
