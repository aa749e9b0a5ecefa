#!/bin/bash
# Makes the key store of the backend stand-in's TLS front (stubs/server); the test JVM trusts the same file.
set -euo pipefail
KEYTOOL=${1:?keytool}; KS=${2:?keystore}
[ -f "$KS" ] && exit 0
mkdir -p "$(dirname "$KS")"
"$KEYTOOL" -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 \
  -dname CN=api.shop.example -ext SAN=dns:api.shop.example,dns:*.shop.example \
  -storetype PKCS12 -keystore "$KS" -storepass changeit -keypass changeit
