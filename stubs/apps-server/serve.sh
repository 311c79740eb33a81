#!/bin/sh
# Stand-in for the developer's apps-list server, which can't be had here: serves apps.json (the
# JSON array of {title, description, image, package} that MainActivity reads) and logo.png from
# this folder on this machine, at the address that AppConfig.APPS_URL names.
# Usage: stubs/apps-server/serve.sh [port, 8089 by default]
exec python3 -m http.server "${1:-8089}" --bind 127.0.0.1 --directory "$(dirname "$0")"
