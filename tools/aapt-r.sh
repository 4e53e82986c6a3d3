#!/usr/bin/env bash
# app, generate-sources: aapt generates R.java for the app package and (--extra-packages) for the
# package of every AAR unzipped by unpack-aars.sh and every package named in <extra-packages file>,
# linking the app's res/ over every AAR's res/ (--auto-add-overlay), and writes the binary resources
# apk that Robolectric loads.
# usage: aapt-r.sh <AndroidManifest.xml> <res dir> <assets dir> <aar dir> <R.java out dir> <apk out dir> <framework-res.apk> <extra-packages file>
set -euo pipefail
MANIFEST=$1; RES=$2; ASSETS=$3; AAR_DIR=$4; GEN=$5; OUT=$6; FRAMEWORK=$7; EXTRA=$8

command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found: apt-get install -y android-framework-res" >&2; exit 1; }
[ -d "$AAR_DIR" ] || { echo "$AAR_DIR not found: build from the parent pom so that android-deps runs first" >&2; exit 1; }

app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
res_args=(-S "$RES")                # first -S wins: the app overrides its libraries
asset_args=()
[ -d "$ASSETS" ] && asset_args=(-A "$ASSETS")
pkgs=()
while IFS= read -r m; do
  d=$(dirname "$m")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1)
  if [ -n "$p" ] && [ "$p" != "$app_pkg" ]; then pkgs+=("$p"); fi
done < <(find "$AAR_DIR" -mindepth 3 -maxdepth 3 -name AndroidManifest.xml | sort)
[ -f "$EXTRA" ] && while IFS= read -r p; do
  case "$p" in ''|'#'*) ;; *) pkgs+=("$p") ;; esac
done < "$EXTRA"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

rm -rf "$GEN"; mkdir -p "$GEN" "$OUT"
aapt package -f -m \
  --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -I "$FRAMEWORK" \
  "${res_args[@]}" "${asset_args[@]}" \
  -J "$GEN" --extra-packages "$extra" \
  --output-text-symbols "$OUT" \
  -F "$OUT/resources.ap_"
echo "aapt-r: $app_pkg + $(echo "$extra" | tr ':' '\n' | wc -l) library packages, $(( ${#res_args[@]} / 2 )) res dirs -> $(find "$GEN" -name R.java | wc -l) R.java, $OUT/resources.ap_ ($(stat -c %s "$OUT/resources.ap_") bytes)"
