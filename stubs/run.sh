#!/bin/sh
# Starts the stand-in server (stubs/server.js) on a free local port, runs the given command with
# the app's three addresses pointed at it, then stops the server. The addresses reach every Java
# program that the command starts as system properties (WsConstant reads them).
# Usage: stubs/run.sh COMMAND [ARG...]
here=$(cd "$(dirname "$0")" && pwd)
[ -d "$here/node_modules" ] || npm ci --prefix "$here" --silent || exit 1
log=$(mktemp)
node "$here/server.js" > "$log" 2>&1 &
server=$!
trap 'kill $server 2>/dev/null; rm -f "$log"' EXIT
tries=0
until grep -q '^port=' "$log"; do
    tries=$((tries + 1))
    if [ $tries -gt 100 ] || ! kill -0 $server 2>/dev/null; then
        cat "$log" >&2
        exit 1
    fi
    sleep 0.1
done
base="http://127.0.0.1:$(sed -n 's/^port=//p' "$log")"
JAVA_TOOL_OPTIONS="$JAVA_TOOL_OPTIONS -Dws.url=$base/Class/ -Dws.url.trade=$base/index.php/ -Dws.url.socket=$base/"
export JAVA_TOOL_OPTIONS
"$@"
