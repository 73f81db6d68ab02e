#!/usr/bin/env bash
# Puts the Support Library AARs to work, which Maven cannot: unpacks each AAR that
# maven-dependency-plugin copied to target/aars (main ones into target/classes, test ones into
# target/test-classes), then has aapt make R for the app and every library package and the
# compiled resources that Robolectric loads (target/resources.ap_).
# Usage: bash build/aar.sh <framework-res.apk>
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
res=() pkgs=()
for scopedir in "$T"/aars/*/; do
  case "$(basename "$scopedir")" in test) out=$T/test-classes ;; *) out=$T/classes ;; esac
  mkdir -p "$out"
  for aar in "$scopedir"*.aar; do
    [ -e "$aar" ] || continue
    dir=$T/aar/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -e "$jar" ] && unzip -q -o "$jar" -d "$out" -x 'META-INF/*'
      done
    fi
    [ "$out" = "$T/classes" ] || continue
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [[ " ${pkgs[*]} " == *" $pkg "* ]] || pkgs+=("$pkg")
  done
done
mkdir -p "$T/r-new" "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$1" \
  -S src/main/res "${res[@]}" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$T/r-new" -F "$T/resources.ap_"
# Rewrite R sources only when they changed, so that javac is not made to rebuild everything.
(cd "$T/r-new" && find . -name R.java) | while read -r f; do
  cmp -s "$T/r-new/$f" "$T/generated-sources/r/$f" || { mkdir -p "$(dirname "$T/generated-sources/r/$f")"; cp "$T/r-new/$f" "$T/generated-sources/r/$f"; }
done
