#!/usr/bin/env bash
# Developer aid while parts of the tree are missing: compiles the whole tree with javac and prints
# only the errors in files under the given path prefixes (e.g. src/main/java/com/brinetec/keye5bb63c9/STPortal/Analytics).
# Run from the project root after `mvn -q generate-sources` (needs target/generated-sources/r).
set -uo pipefail
[ -f target/cp.txt ] || mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/cp.txt >/dev/null
cp="$(cat target/cp.txt):target/classes"
out=$(mktemp -d)
find src/main/java stubs/libs target/generated-sources/r -name '*.java' > "$out/files"
javac -nowarn -Xmaxerrs 100000 -proc:none -encoding UTF-8 -d "$out/classes" -cp "$cp" @"$out/files" 2> "$out/err"
if [ $# -eq 0 ]; then cat "$out/err"; else for p in "$@"; do awk -v p="$p" 'index($0,p)==1{show=1} /^[^ ]/ && index($0,p)!=1 && /\.java:[0-9]+: /{show=0} show' "$out/err"; done; fi
echo "total error lines in tree: $(grep -c 'error:' "$out/err")"
rm -rf "$out"
