#!/usr/bin/env bash
# Build step run by Maven (initialize): puts the classes of every unpacked AAR into target/classes and
# compiles the app's and the libraries' resources with Debian's aapt (v1) into R classes and the .ap_ that
# Robolectric reads (found through com/android/tools/test_config.properties on the test class path).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target; AARS=$T/aars; OUT=$T/aapt
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $OUT $AARS
for d in $AARS/*/; do [ -f "$T/aar-files/$(basename "$d").aar" ] || rm -rf "$d"; done   # versions no longer used
for aar in $T/aar-files/*.aar; do
  d=$AARS/$(basename "$aar" .aar)
  [ -d "$d" ] && [ "$d" -nt "$aar" ] && continue
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
done

# AAR classes (classes.jar and libs/*.jar) in target/classes and, for kotlinc, target/aar-classes, unzipped again only when an AAR is newer than the last run
if [ ! -f $OUT/.classes ] || [ -n "$(find $AARS -mindepth 1 -maxdepth 1 -newer $OUT/.classes | head -1)" ]; then
  for jar in $AARS/*/classes.jar $AARS/*/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qo "$jar" -d $T/classes 2>/dev/null || true
    unzip -qo "$jar" -d $T/aar-classes 2>/dev/null || true
  done
  touch $OUT/.classes
fi

# library resources, copied and rewritten for aapt v1 (see NOTES): <id/> items, android: attr formats, forward @id refs,
# and core's android:lStar (see below)
rm -rf $OUT/res; mkdir -p $OUT/res
packages=(com.drake.brv splitties.views.dsl.appcompat)
res_args=(-S src/main/res -S stubs/src/main/res)
for dir in $AARS/*/; do
  name=$(basename "$dir")
  case "$name" in com.android.support.*) continue ;; esac   # old support classes only
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
  [ -d "$dir/res" ] || continue
  [ -n "$(ls -A "$dir/res")" ] || continue
  cp -r "$dir/res" "$OUT/res/$name"
  find "$OUT/res/$name" -path '*/values*/*.xml' -exec perl -0pi -e '
      s/<id name=/<item type="id" name=/g;
      s/<attr name="android:lStar"\/>/<attr format="float" name="lStarAndroidCompat"\/>/g;
      s/(<attr\b[^>]*\bname="android:[^"]*"[^>]*?)\s+format="[^"]*"/$1/g;
      s/(<attr\b[^>]*?)\s+format="[^"]*"([^>]*\bname="android:)/$1$2/g;' {} +
  find "$OUT/res/$name" -path '*/layout*/*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
  res_args+=(-S "$OUT/res/$name")
done
extra=$(printf '%s\n' "${packages[@]}" | grep -vx com.bririvan.blindbox | sort -u | paste -sd: -)

rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
assets=src/main/assets; mkdir -p $OUT/assets; [ -d $assets ] || assets=$OUT/assets
aapt package -f -m -M src/main/AndroidManifest.xml -I $FRAMEWORK "${res_args[@]}" -A $assets \
  --auto-add-overlay --extra-packages "$extra" -J $T/generated-sources/r -F $OUT/resources.ap_

# android:lStar (API 31) is unknown to aapt v1: core's styleable keeps its index under the name core reads
find $T/generated-sources/r -name R.java -exec sed -i 's/ColorStateListItem_lStarAndroidCompat/ColorStateListItem_android_lStar/' {} +

mkdir -p $OUT/com/android/tools
cat > $OUT/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$OUT/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/$assets
android_custom_package=com.bririvan.blindbox
PROPS
