#!/bin/bash
# Run by exec-maven-plugin in generate-sources. Expects maven-dependency-plugin to have copied
# the resolved AARs to target/aar/main (compile scope) and target/aar/test (test-only scope).
#  1. explodes every AAR into target/aar/exploded/<name>/
#  2. extracts classes.jar (+ libs/*.jar) into target/classes (main) or target/test-classes (test),
#     which puts the AAR classes on the compile AND test class path without any system-scoped deps
#  3. runs Debian's aapt: R.java for the app + every library package (final ids), and the
#     binary resource package target/resources.ap_ (resources.arsc + compiled xml + manifest)
set -euo pipefail
BASE=${1:?basedir}; OUT=${2:?project.build.directory}; MANIFEST=${3:?manifest}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
cd "$BASE"
rm -rf "$OUT/aar/exploded"
res_args=(); pkgs=()
for scope in main test; do
  [ "$scope" = main ] && classes="$OUT/classes" || classes="$OUT/test-classes"
  mkdir -p "$classes"
  for aar in "$OUT/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    d="$OUT/aar/exploded/$(basename "$aar" .aar)"
    mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
      # exit code 11 = "excluded filename not matched" (jar without META-INF): fine
      [ -f "$jar" ] && { unzip -q -o "$jar" -d "$classes" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; }
    done
    if [ "$scope" = main ]; then
      [ -d "$d/res" ] && res_args+=(-S "$d/res")
      # a library needs its own R class when it has resources of its own or sees others' (R.txt)
      if [ -s "$d/R.txt" ]; then
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
      fi
    fi
  done
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
mkdir -p "$OUT/generated-sources/r"

# first -S wins: app res before library res
cmd=(aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FRAMEWORK" \
  -S src/main/res "${res_args[@]}" \
  --extra-packages "$extra" \
  -J "$OUT/generated-sources/r" \
  -F "$OUT/resources.ap_")
printf '%q ' "${cmd[@]}" > "$OUT/aapt-command.txt"; echo >> "$OUT/aapt-command.txt"
"${cmd[@]}"
