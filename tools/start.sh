#!/usr/bin/env bash
# The README's start command: starts the stand-in for the app's server (stubs/api-server/start.sh: hosts, then the
# server on 127.0.0.1:80; run as root), then the app under Robolectric from its launcher
# (src/test/start/com/zentanix/android/AppStartRunner.kt): prints the texts of the screen it shows and saves that
# screen to <png> (default: app/target/start/screen.png). The server stops when the app has run.
# usage: tools/start.sh [<png>]
set -euo pipefail
cd "$(dirname "$0")/.."
grep -q '<kapt.phase>none</kapt.phase>' app/pom.xml && { echo "start: the app cannot start yet (its Dagger graph is switched off: kapt.phase in app/pom.xml)" >&2; exit 1; }
png=$(realpath -m "${1:-app/target/start/screen.png}")
log=$(mktemp)

stubs/api-server/start.sh > "$log" 2>&1 &
server=$!
trap 'kill "$server" 2>/dev/null || true; rm -f "$log"' EXIT
for i in $(seq 1 240); do
  grep -q "listening on" "$log" && break
  kill -0 "$server" 2>/dev/null || { cat "$log" >&2; echo "start: the server stand-in did not start" >&2; exit 1; }
  sleep 0.5
done
grep -q "listening on" "$log" || { cat "$log" >&2; echo "start: the server stand-in did not start" >&2; exit 1; }
echo "start: server stand-in on 127.0.0.1:80"

mvn -B -q test -Dtest=AppStartRunner -Dsurefire.failIfNoSpecifiedTests=false -Dapp.start.screenshot="$png"
