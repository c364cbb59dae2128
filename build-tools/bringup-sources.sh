#!/usr/bin/env bash
# Bring-up: copies SRC (src/main/java) to DEST, leaving out the files that match a pattern of
# EXCLUDES (pom.xml property bringup.excludes: whitespace-separated bash patterns relative to SRC,
# '*' matches across '/'). kotlinc and javac compile DEST, so a file comes into the build by
# taking its pattern out of the pom.
#
# bringup-sources.sh SRC DEST EXCLUDES
set -euo pipefail
src=$1 dest=$2
read -r -a patterns <<< "$(echo ${3:-})"
rm -rf "$dest" && mkdir -p "$dest"
cd "$src"
kept=0 left=0
while IFS= read -r -d '' f; do
  f=${f#./}
  for p in "${patterns[@]}"; do
    if [[ $f == $p ]]; then left=$((left + 1)); continue 2; fi
  done
  mkdir -p "$dest/$(dirname "$f")"
  cp -p "$f" "$dest/$f"
  kept=$((kept + 1))
done < <(find . -type f -print0)
echo "bring-up: $kept source files compiled, $left left out"
