#!/usr/bin/env bash
# Starts a local PostgreSQL 15 (Debian's package, installed if missing), creates the Waltz role and
# database and loads schema.sql and data.sql into it.
# Settings (environment): WALTZ_DB_HOST, WALTZ_DB_PORT, WALTZ_DB_NAME, WALTZ_DB_USER, WALTZ_DB_PASSWORD;
# WALTZ_DB_RESET=1 drops and recreates the database (the tests use it); otherwise an existing
# database is left as it is.
set -euo pipefail
host=${WALTZ_DB_HOST:-localhost}
port=${WALTZ_DB_PORT:-5432}
name=${WALTZ_DB_NAME:-waltz}
user=${WALTZ_DB_USER:-waltz}
password=${WALTZ_DB_PASSWORD:-waltz}
here=$(cd "$(dirname "$0")" && pwd)

if [ ! -x /usr/lib/postgresql/15/bin/postgres ]; then
  apt-get update -q
  DEBIAN_FRONTEND=noninteractive apt-get install -y -q postgresql-15
fi
# the server runs as the postgres user, never as root
if ! pg_lsclusters -h | grep -q '^15 *main '; then
  pg_createcluster 15 main -p "$port"
fi
pg_lsclusters -h | grep -q '^15 *main .* online' || pg_ctlcluster 15 main start
for _ in $(seq 30); do su postgres -c "pg_isready -q -p $port" && break; sleep 1; done

admin() { su postgres -c "psql -q -v ON_ERROR_STOP=1 -p $port $*"; }
admin "-tc \"SELECT 1 FROM pg_roles WHERE rolname = '$user'\"" | grep -q 1 ||
  admin "-c \"CREATE ROLE $user LOGIN PASSWORD '$password'\""
if [ "${WALTZ_DB_RESET:-0}" = 1 ]; then
  admin "-c \"DROP DATABASE IF EXISTS $name WITH (FORCE)\""
fi
if ! admin "-tc \"SELECT 1 FROM pg_database WHERE datname = '$name'\"" | grep -q 1; then
  admin "-c \"CREATE DATABASE $name OWNER $user ENCODING 'UTF8' TEMPLATE template0\""
  for f in schema.sql data.sql; do
    PGPASSWORD=$password psql -q -v ON_ERROR_STOP=1 -h "$host" -p "$port" -U "$user" -d "$name" -f "$here/$f"
  done
  echo "database $name created"
fi
