#!/usr/bin/env bash
# Build step run by Maven (generate-sources): stages the sources that are in the build,
# puts the AARs' classes on the class path and has aapt write R and the resource package.
set -euo pipefail
cd "$(dirname "$0")/.."
T="${BUILD_DIR:-target}"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# Debian's aapt and the framework resources it links against, installed when missing.
if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res >/dev/null
fi

# 1. Sources: src/main/java and the stand-ins, less the files still left out of the build.
rm -rf "$T/src" && mkdir -p "$T/src"
for root in src/main/java stubs/java stubs/backend/java; do
  [ -d "$root" ] && cp -al "$root/." "$T/src/"
done
for f in ${EXCLUDED:-}; do
  rm -f "$T/src/${f#src/main/java/}"
done

# 2. AARs (copied by the dependency plugin into target/aar): unpacked, classes.jar into target/classes.
mkdir -p "$T/classes"
res_args=() packages=()
for file in "$T"/aar/*.aar; do
  aar="${file%.aar}"
  [ -d "$aar" ] || unzip -qo "$file" -d "$aar"
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$T/classes"
  for jar in "$aar"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes"; done
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res_args+=(-S "$aar/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  fi
done

# Robolectric's own AARs (androidx.test) go on the test class path only.
mkdir -p "$T/test-classes"
for file in "$T"/aar-test/*.aar; do
  [ -f "$file" ] && unzip -qo "$file" classes.jar -d "${file%.aar}" && unzip -qo "${file%.aar}/classes.jar" -d "$T/test-classes"
done

# 3. R for the app and every library package with resources, and the resource package.
mkdir -p "$T/generated-sources/r"
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  ${extra:+--extra-packages "$extra"}

# 4. Where Robolectric finds the manifest, resources and assets.
top=$(pwd)
mkdir -p "$T/classes/com/android/tools"
cat > "$T/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_resources=$top/src/main/res
android_merged_assets=$top/src/main/assets
android_resource_apk=$(cd "$T" && pwd)/resources.ap_
android_custom_package=fm.finch.tv3
PROPS
