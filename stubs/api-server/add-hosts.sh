#!/usr/bin/env bash
# Stand-in for the app's server: points every host in hosts.txt (the hosts the app's code names) at this machine,
# appending "127.0.0.1 <host>" to /etc/hosts for each one not mapped there yet. Needs root; safe to run again.
set -euo pipefail
list="$(dirname "$0")/hosts.txt"
hosts_file=/etc/hosts
mapped() {
  awk -v h="$1" '$1 == "127.0.0.1" { for (i = 2; i <= NF; i++) if ($i == h) found = 1 } END { exit !found }' "$hosts_file"
}
added=0
while read -r host; do
  case "$host" in ''|'#'*) continue ;; esac
  if ! mapped "$host"; then
    echo "127.0.0.1 $host" >> "$hosts_file"
    added=$((added + 1))
  fi
done < "$list"
echo "add-hosts: $added host(s) added to $hosts_file"
