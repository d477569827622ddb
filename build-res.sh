#!/bin/sh
# Run by exec-maven-plugin in generate-sources, from the project dir, after
# maven-dependency-plugin copied every <type>aar</type> dependency to target/aars/.
# 1) unzips each AAR; its classes.jar (+ libs/*.jar) go into target/classes
# 2) ONE aapt (v1) run: the app's res + every AAR's res -> R.java for com.dranefen.mall,
#    com.weldera.andfk.app and every AAR package, and target/resources.ap_ (read by Robolectric)
set -e
T=target
FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
RES="-S src/main/res"
PKGS="com.weldera.andfk.app"
ASSETS=; [ -d src/main/assets ] && ASSETS="-A src/main/assets"
mkdir -p "$T/classes" "$T/generated-sources/r"
for aar in "$T"/aars/*.aar; do
  d="$T/aar/$(basename "$aar" .aar)"
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"
  done
  [ -d "$d/res" ] && RES="$RES -S $d/res"
  if [ -s "$d/R.txt" ]; then
    p=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*[[:space:]]package="\([^"]*\)".*/\1/p')
    PKGS="$PKGS:$p"
  fi
done
# shellcheck disable=SC2086
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$FW" $RES $ASSETS \
  -J "$T/generated-sources/r" --extra-packages "$PKGS" \
  -F "$T/resources.ap_"
