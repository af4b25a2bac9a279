#!/bin/sh
# Debian (bookworm) packages the Maven build needs; run as root before `mvn -B test`.
#   aapt                  /usr/bin/aapt, Android Asset Packaging Tool v1 from Android 10
#   android-framework-res /usr/share/android-framework-res/framework-res.apk (API 29), aapt -I
#   unzip                 tools/android-resources.sh unzips the AARs
set -eu
if command -v aapt >/dev/null 2>&1 && [ -f /usr/share/android-framework-res/framework-res.apk ] \
   && command -v unzip >/dev/null 2>&1; then
  exit 0
fi
export DEBIAN_FRONTEND=noninteractive
apt-get update -q
apt-get install -y -q --no-install-recommends aapt android-framework-res unzip
