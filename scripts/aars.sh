#!/usr/bin/env bash
# Puts the AARs' classes on the class path and makes R (Debian's aapt) for the app, its library packages and each AAR.
# $1: the build folder (target by default).
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
out=$(mkdir -p "${1:-$root/target}" && cd "${1:-$root/target}" && pwd)
classes="$out/classes"; work="$out/aars-unpacked"; gen="$out/generated-sources/r"
mkdir -p "$classes" "$work" "$gen"
res_args=(); pkgs="com.common.myapplibrary:com.zaldetia.dropdownmenu"
for aar in "$out"/aars/*.aar; do
  name=$(basename "$aar" .aar); dir="$work/$name"
  rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
  [[ -f $dir/classes.jar ]] && unzip -q -o "$dir/classes.jar" -d "$classes"
  for jar in "$dir"/libs/*.jar; do [[ -f $jar ]] && unzip -q -o "$jar" -d "$classes"; done
  rm -rf "$classes/META-INF"
  if [[ -d $dir/res ]] && [[ -n $(ls -A "$dir/res") ]]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [[ -n $pkg && ":$pkgs:" != *":$pkg:"* ]] && pkgs="$pkgs:$pkg"
  fi
done
assets=(); [[ -d $root/src/main/assets ]] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_args[@]}" \
  "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk --custom-package com.quadevan.shop88 \
  --extra-packages "$pkgs" -J "$gen" -F "$out/resources.ap_"
cfg="$out/test-classes/com/android/tools"; mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_resource_apk=$out/resources.ap_
android_custom_package=com.quadevan.shop88
PROPS
