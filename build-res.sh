#!/usr/bin/env bash
# Android part of the Maven build (run by exec-maven-plugin in generate-sources):
# unpacks the AARs that maven-dependency-plugin copied into target/aars, puts their classes into
# target/classes, links all res/ folders with Debian's aapt into target/resources.ap_, writes R
# (and ButterKnife's R2, a copy of R) into target/generated-sources/r, and tells Robolectric
# where the resources are.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# Module R packages that the code imports, beside the app's own (the manifest's package)
MODULES=com.veltatec.baselib:com.veltatec.app_home:com.veltatec.app_login:com.veltatec.app_mian:com.veltatec.app_vip:com.veltatec.app_purchased:com.veltatec.xrkmm.tpccamp:com.veltatec.common_video

rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
res_args=()
packages=$MODULES
for aar in $T/aars/*.aar; do
    dir=$T/aar/$(basename "$aar" .aar)
    mkdir -p "$dir"
    (cd "$dir" && jar xf "../../../$aar")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && (cd $T/classes && jar xf "../../$jar" && rm -rf META-INF/MANIFEST.MF)
    done
    if [ -d "$dir/res" ]; then
        # aapt 1 knows <item type="id"/> but not the <id/> tag of newer AARs
        find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
        res_args+=(-S "$dir/res")
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        [ -n "$pkg" ] && packages=$packages:$pkg
    fi
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    "${assets[@]}" -I $FRAMEWORK -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$packages"

# ButterKnife's R2: R under another name, for the annotations
for r in $(find $T/generated-sources/r/com/veltatec -name R.java); do
    sed 's/\bclass R\b/class R2/' "$r" > "$(dirname "$r")/R2.java"
done

cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.veltatec.xrkmm
EOF
