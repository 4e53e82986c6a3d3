#!/usr/bin/env bash
# Stand-in for the app's server: points the app's hosts at this machine, then builds and starts the server on
# 127.0.0.1:80, with https on 443 and 8080 (run as root; the build makes its certificate, target/api-server.p12).
# Its log shows each request and each verify code it issues.
set -euo pipefail
here="$(cd "$(dirname "$0")" && pwd)"
"$here/add-hosts.sh"
exec mvn -B -q -f "$here/../../pom.xml" -pl stubs/api-server compile exec:java
