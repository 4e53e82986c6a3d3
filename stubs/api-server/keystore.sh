#!/usr/bin/env bash
# Stand-in for the app's server: its own self-signed certificate for the https hosts the app's code names, made by
# the JDK's keytool (nothing fetched). One PKCS12 file holds the key pair: the server's key store and the test JVM's
# trust store. Made again only when hosts.txt is newer than it.
# usage: keystore.sh <hosts.txt> <keystore.p12> <password>
set -euo pipefail
list=$1 store=$2 pass=$3
[ "$store" -nt "$list" ] && exit 0
san=$(grep -v -e '^#' -e '^$' "$list" | sed 's/^/dns:/' | paste -sd, -)
mkdir -p "$(dirname "$store")"
rm -f "$store"
keytool -genkeypair -noprompt -alias api-server -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=api-server stand-in" \
  -ext "SAN=$san" -storetype PKCS12 -keystore "$store" -storepass "$pass" -keypass "$pass"
