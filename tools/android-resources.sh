#!/bin/sh
# Run by Maven (generate-sources) after maven-dependency-plugin has copied the AARs to
# target/aar/<scope>/. Unpacks each AAR, puts its classes.jar on the class path (main AARs into
# target/classes, test-only AARs into target/test-classes) and runs aapt over the app's res/ and
# the AARs' res/: R.java for the app and for every AAR package, plus the resource apk that
# Robolectric loads. Usage: android-resources.sh <basedir> <build dir>
set -eu
base=$1 target=$2
fw=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$fw" ]; then
  echo "installing aapt android-framework-res" >&2
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res >/dev/null \
    || { echo "needs: apt-get install aapt android-framework-res" >&2; exit 1; }
fi
x() { # x ZIP DIR: extract (unzip is much faster than a JVM per archive)
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}
res="" pkgs=""
for aar in "$target"/aar/*/*.aar; do
  scope=$(basename "$(dirname "$aar")")
  dir=$target/aar/unpacked/$(basename "$aar" .aar)
  x "$aar" "$dir"
  if [ "$scope" = test ]; then x "$dir/classes.jar" "$target/test-classes"; continue; fi
  x "$dir/classes.jar" "$target/classes"
  case $(basename "$aar") in
    androidx.*) ;; # duplicates of support-28 resources that aapt cannot overlay: classes only
    *) if [ -d "$dir/res" ]; then res="$res -S $dir/res"; fi ;;
  esac
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
done
mkdir -p "$target/generated-sources/r"
# $res is deliberately unquoted: a list of "-S dir" pairs
aapt package -f -m --auto-add-overlay -I "$fw" \
  -M "$base/src/main/AndroidManifest.xml" -A "$base/src/main/assets" -S "$base/src/main/res" $res \
  --extra-packages "${pkgs#:}" -J "$target/generated-sources/r" -F "$target/app-resources.ap_"
