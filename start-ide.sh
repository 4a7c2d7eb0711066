#!/bin/bash
# After build.sh verify: runs the IDE with the plug-in; args after -vmargs go to the JVM.
cd "$(dirname "$0")"
C=target/ide
rm -rf $C && mkdir -p $C
sed -E '/^osgi.dev/d;s/[^=,]*(tycho|junit|opentest4j|apiguardian|-test-)[^,]*//g;s/,+/,/g;s/=,/=/;s/,$//' target/work/configuration/config.ini >$C/config.ini
for x; do [ "$x" = -vmargs ] && v=1 && continue; [ $v ] && j+=("$x") || a+=("$x"); done
exec java "${j[@]}" -jar $(grep -o '/[^,@]*launcher-[^,@]*jar' $C/config.ini) -clean -configuration $C -data target/ws -application org.eclipse.ui.ide.workbench "${a[@]}"
