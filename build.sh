#!/usr/bin/env bash
# generate-sources step: the in-build source set, the AARs' classes, aapt's R classes and resources.ap_,
# and Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")"
T=target

# 1. The sources that are in the build: src/main/java less the files that out-of-build.txt lists, and stubs/libs.
rm -rf $T/in-build && mkdir -p $T/in-build
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./|src/main/java/|' | sort) > $T/all-sources.txt
grep -v '^\s*\(#\|$\)' out-of-build.txt | sort -u > $T/out-sources.txt || true
comm -23 $T/all-sources.txt $T/out-sources.txt | sed 's|^src/main/java/||' | (cd src/main/java && xargs -r cp --parents -t ../../../$T/in-build)
[ -d stubs/libs ] && cp -r stubs/libs/. $T/in-build/

FRAMEWORK=$(dpkg -L android-framework-res 2>/dev/null | grep 'framework-res.apk$' | head -1)
FRAMEWORK=${FRAMEWORK:-/usr/share/android-framework-res/framework-res.apk}
stamp=$T/resources.ap_
if [ -f $stamp ] && [ -z "$(find pom.xml build.sh src/main/AndroidManifest.xml src/main/res src/main/assets -newer $stamp 2>/dev/null | head -1)" ]; then
  exit 0
fi

# 2. Unpack the AARs: classes into target/classes (test-only ones into target/test-classes), res dirs for aapt.
rm -rf $T/aar && mkdir -p $T/aar $T/classes $T/test-classes
tr ':' '\n' < $T/aar-main.txt | grep -v '^$' > $T/aar-main.lst
tr ':' '\n' < $T/aar-test.txt | grep -v '^$' > $T/aar-test.lst
RES_ARGS=() PKGS=${EXTRA_PACKAGES:-}
n=0
while read -r aar; do
  n=$((n+1)); main=0; grep -qxF "$aar" $T/aar-main.lst && main=1
  d=$T/aar/$(printf %02d $n)-$(basename "$aar" .aar)
  mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  dest=$T/classes; [ $main = 1 ] || dest=$T/test-classes
  for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $dest -x 'META-INF/MANIFEST.MF' 2>/dev/null || true; done
  [ $main = 1 ] || continue
  # androidx resources clash with the support library's of the same names: its R packages get those.
  case "$aar" in */androidx/*) ;; *) [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES_ARGS+=(-S "$d/res") ;; esac
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    PKGS="$PKGS:$p"
  fi
done < <(cat $T/aar-main.lst; comm -13 <(sort $T/aar-main.lst) <(sort $T/aar-test.lst))

# 3. aapt: R for the app package and every extra package, and the compiled resources.
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" "${ASSETS[@]}" -I "$FRAMEWORK" \
  -J $T/generated-sources/r --extra-packages "${PKGS#:}" -F $stamp

# 4. Robolectric reads these three keys from the test class path.
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$stamp
android_custom_package=com.prirator.medical
EOF
