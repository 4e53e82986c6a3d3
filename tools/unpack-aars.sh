#!/usr/bin/env bash
# android-deps, generate-resources: unzip every AAR that maven-dependency-plugin:copy-dependencies
# copied (repository layout) into <aar-files>, to <aar-dir>/<groupId>/<artifactId>/, and extract
# its classes.jar and libs/*.jar into <classes-dir> (android-deps/target/classes).
# usage: unpack-aars.sh <aar-files> <aar-dir> <classes-dir>
set -euo pipefail
AAR_FILES=$1
AAR_DIR=$2
CLASSES=$3
rm -rf "$AAR_DIR"
mkdir -p "$AAR_DIR" "$CLASSES"
n=0
while IFS= read -r aar; do
  rel=${aar#"$AAR_FILES"/}                         # g/r/o/u/p/artifactId/version/artifactId-version.aar
  version_dir=$(dirname "$rel"); artifact_dir=$(dirname "$version_dir"); group_dir=$(dirname "$artifact_dir")
  dest="$AAR_DIR/$(echo "$group_dir" | tr / .)/$(basename "$artifact_dir")"
  mkdir -p "$dest"
  unzip -qo "$aar" -d "$dest"
  for j in "$dest/classes.jar" "$dest"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -qo "$j" -d "$CLASSES" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 2>&1 \
      | { grep -v '^caution: excluded filename not matched' || true; }
  done
  n=$((n+1))
done < <(find "$AAR_FILES" -name '*.aar' | sort)
echo "unpack-aars: $n AARs unzipped into $AAR_DIR, their classes into $CLASSES"
