#!/bin/bash
# Called by Maven (antrun, phase generate-sources) after copy-dependencies has put every AAR in
# target/aar/main (compile/runtime scope) or target/aar/test (test-only scope).
#  1. unzips each AAR; its classes (classes.jar + libs/*.jar) go to target/classes (main AARs) or
#     target/test-classes (test-only AARs), since Maven puts no AAR on a class path;
#  2. makes the AAR resources readable by aapt 1 (three rewrites, below);
#  3. links src/main/res with every AAR's res/ with Debian's aapt (Android 10) against Debian's
#     framework-res.apk (API 29): target/generated-sources/aapt/**/R.java for the app package, the
#     extra packages in $EXTRA_PACKAGES and every AAR package; target/aapt/resources.ap_ for Robolectric.
set -euo pipefail

: "${BASEDIR:?}" "${BUILD_DIR:?}"
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
EXTRA_PACKAGES=${EXTRA_PACKAGES:-}
AAPT=${AAPT:-aapt}

command -v "$AAPT" >/dev/null || { echo "aapt not found: run tools/install-apt-deps.sh" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: run tools/install-apt-deps.sh" >&2; exit 1; }

extract_classes() { # $1 = unpacked AAR dir, $2 = destination class dir
  mkdir -p "$2"
  local jar
  for jar in "$1"/classes.jar "$1"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qo "$jar" -d "$2"
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}

unpack_aars() { # $1 = dir holding *.aar files
  local f
  for f in "$1"/*.aar; do
    [ -f "$f" ] || continue
    rm -rf "${f%.aar}"
    # exit 11 = some of the named members are absent (no libs/, no res/ ...)
    unzip -qo "$f" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' -d "${f%.aar}" 2>/dev/null || [ $? -eq 11 ]
  done
}

# aapt 1 rejects three aapt2 leniencies found in the AARs; rewrite them in the unpacked res/:
#  1. <id name="x"/> (lifecycle 2.3, savedstate 1.1)       -> <item type="id" name="x"/>
#  2. <attr name="android:x" format="..."/> in a styleable  -> the format dropped (constraintlayout 2.0)
#  3. @+id/x used in a layout but declared nowhere          -> declared in values/aapt1-ids.xml (material 1.4)
fix_res() { # $1 = res dir
  local res=$1
  { grep -rlZE '<id[[:space:]]+name=' "$res" --include='*.xml' || true; } |
    xargs -0 -r sed -i -E 's#<id[[:space:]]+name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g; s#<id[[:space:]]+name="([^"]+)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g'
  { grep -rlZE '<attr[[:space:]]+(format="[^"]*"[[:space:]]+)?name="android:[^"]+"[[:space:]]+format=|<attr[[:space:]]+format="[^"]*"[[:space:]]+name="android:' "$res" --include='*.xml' || true; } |
    xargs -0 -r sed -i -E 's#(<attr[[:space:]]+name="android:[^"]+")[[:space:]]+format="[^"]*"#\1#g; s#<attr[[:space:]]+format="[^"]*"[[:space:]]+(name="android:[^"]+")#<attr \1#g'
  local ids
  ids=$(comm -23 \
    <( { grep -rhoE '@\+id/[A-Za-z0-9_]+' "$res" --include='*.xml' || true; } | sed 's#@+id/##' | sort -u) \
    <( { grep -rhoE 'type="id"[[:space:]]+name="[A-Za-z0-9_]+"' "$res"/values* --include='*.xml' 2>/dev/null || true; } |
       sed -E 's#.*name="([^"]+)"#\1#' | sort -u))
  if [ -n "$ids" ]; then
    mkdir -p "$res/values"
    { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
      for id in $ids; do echo "  <item type=\"id\" name=\"$id\"/>"; done
      echo '</resources>'; } > "$res/values/aapt1-ids.xml"
  fi
}

unpack_aars "$BUILD_DIR/aar/main"
unpack_aars "$BUILD_DIR/aar/test"

res_args=()
packages=()
for aar in "$BUILD_DIR"/aar/main/*/; do
  [ -d "$aar" ] || continue
  aar=${aar%/}
  extract_classes "$aar" "$BUILD_DIR/classes"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" 2>/dev/null | head -n1)
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    fix_res "$aar/res"
    res_args+=(-S "$aar/res")
    [ -n "$pkg" ] && packages+=("$pkg")
  elif [ -n "$pkg" ] && [ -f "$aar/classes.jar" ] &&
       [ "$(unzip -p "$aar/classes.jar" '*.class' | grep -acF "${pkg//.//}/R\$" || true)" -gt 0 ]; then
    packages+=("$pkg")   # no res/ of its own, but its classes use its R
  fi
done
for aar in "$BUILD_DIR"/aar/test/*/; do
  [ -d "$aar" ] || continue
  extract_classes "${aar%/}" "$BUILD_DIR/test-classes"
done

all_packages=$(printf '%s\n' ${EXTRA_PACKAGES//:/ } "${packages[@]}" | grep -v '^$' | sort -u | paste -sd: -)

gen="$BUILD_DIR/generated-sources/aapt"
rm -rf "$gen" "$BUILD_DIR/aapt"
mkdir -p "$gen" "$BUILD_DIR/aapt"

assets=()
[ -d "$BASEDIR/src/main/assets" ] && assets=(-A "$BASEDIR/src/main/assets")

"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  -S "$BASEDIR/src/main/res" "${res_args[@]}" \
  "${assets[@]}" \
  -J "$gen" \
  -F "$BUILD_DIR/aapt/resources.ap_" \
  ${all_packages:+--extra-packages "$all_packages"}
