#!/usr/bin/env bash
# app, generate-sources: fills <out dir> with symbolic links to every source file under <src dir>
# except those named in <left-out list> (one path per line, relative to <src dir>; '#' starts a comment).
# The compilers read <out dir>, so a file joins the build when its line leaves the list.
# usage: link-sources.sh <src dir> <left-out list> <out dir>
set -euo pipefail
SRC=$(cd "$1" && pwd); LIST=$2; OUT=$3
rm -rf "$OUT"; mkdir -p "$OUT"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' "$LIST" | sort -u > "$OUT.left-out"
(cd "$SRC" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort) > "$OUT.all"
missing=$(comm -13 "$OUT.all" "$OUT.left-out")
[ -z "$missing" ] || { echo "link-sources: listed in $LIST but not under $SRC:" >&2; echo "$missing" >&2; exit 1; }
n=0
while IFS= read -r f; do
  mkdir -p "$OUT/$(dirname "$f")"
  ln -s "$SRC/$f" "$OUT/$f"
  n=$((n+1))
done < <(comm -23 "$OUT.all" "$OUT.left-out")
echo "link-sources: $n files in the build, $(wc -l < "$OUT.left-out") left out ($LIST)"
