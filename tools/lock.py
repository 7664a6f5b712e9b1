#!/usr/bin/env python3
"""Dev-time helper: compute the Android (AAR) dependency closure Gradle-style
(highest version wins, KMP roots redirected to their -android/-jvm artifact, the
packaging in each POM decides aar vs jar) and write it into pom.xml between the
LOCK markers, one flat dependency per line with all transitives excluded.
POMs are downloaded by Maven itself (one batch `mvn dependency:resolve` per BFS layer).
Usage: python3 tools/lock.py   (roots are the ROOTS/TEST_ROOTS lists below)"""
import os, re, subprocess, sys, xml.etree.ElementTree as ET
ROOTS = """
androidx.compose.runtime:runtime-android:1.7.6
androidx.compose.ui:ui-android:1.7.6
androidx.compose.foundation:foundation-android:1.7.6
androidx.compose.animation:animation-android:1.7.6
androidx.compose.material:material-android:1.7.6
androidx.compose.material3:material3:1.1.2
androidx.compose.material:material-icons-core:1.6.0
androidx.activity:activity-compose:1.9.3
androidx.navigation:navigation-compose:2.8.5
androidx.lifecycle:lifecycle-viewmodel-compose-android:2.8.7
androidx.lifecycle:lifecycle-runtime-ktx-android:2.8.7
androidx.appcompat:appcompat:1.7.0
androidx.core:core-ktx:1.13.1
com.google.dagger:hilt-android:2.48.1
com.google.dagger:dagger:2.52
androidx.hilt:hilt-navigation-compose:1.2.0
androidx.room:room-runtime:2.6.1
androidx.room:room-ktx:2.6.1
androidx.datastore:datastore-preferences:1.1.1
androidx.media3:media3-exoplayer:1.4.1
androidx.media3:media3-ui:1.4.1
io.coil-kt:coil-compose:2.7.0
com.google.accompanist:accompanist-systemuicontroller:0.34.0
com.google.accompanist:accompanist-swiperefresh:0.34.0
androidx.palette:palette-ktx:1.0.0
androidx.recyclerview:recyclerview:1.3.2
com.google.accompanist:accompanist-pager:0.34.0
com.google.accompanist:accompanist-pager-indicators:0.34.0
""".split()
TEST_ROOTS = """
androidx.compose.ui:ui-test-junit4-android:1.7.6
androidx.test:core:1.6.1
androidx.test.ext:junit:1.2.1
""".split()
ANDROID_GROUPS = ('androidx.', 'com.google.android.', 'io.coil-kt', 'com.google.accompanist', 'com.google.dagger', 'dev.chrisbanes')
# non-Android deps are not expanded here (Maven resolves their own graphs); keep their families aligned
FORCED = {**{f'com.google.dagger:{x}': '2.48.1' for x in ('hilt-android', 'hilt-core')},
          'org.jetbrains.kotlin:kotlin-stdlib': '2.1.20', 'org.jetbrains.kotlin:kotlin-stdlib-jdk8': '2.1.20',
          'org.jetbrains.kotlin:kotlin-stdlib-jdk7': '2.1.20', 'com.squareup.okio:okio-jvm': '3.9.0',
          **{f'org.jetbrains.kotlinx:kotlinx-coroutines-{x}': '1.8.1' for x in ('core', 'core-jvm', 'android', 'test', 'test-jvm')}}
NS = {'m': 'http://maven.apache.org/POM/4.0.0'}
M2 = os.path.expanduser('~/.m2/repository')
HERE = os.path.dirname(os.path.abspath(__file__)); POM = os.path.join(HERE, '..', 'pom.xml')

def vkey(v):
    return [(0, int(p), '') if p.isdigit() else (1, 0, p) for p in re.split(r'[.\-]', v)]
def is_android(g): return g.startswith(ANDROID_GROUPS)
def pom_path(g, a, v): return f"{M2}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.pom"

def fetch(gavs):
    need = [x for x in gavs if not os.path.exists(pom_path(*x))]
    if not need: return
    d = os.path.join(HERE, '..', 'target', 'lockfetch'); os.makedirs(d, exist_ok=True)
    deps = ''.join(f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>pom</type>"
                   "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>\n"
                   for g, a, v in need)
    open(f'{d}/pom.xml', 'w').write(f"""<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>lockfetch</artifactId>
<version>1</version><packaging>pom</packaging><dependencies>{deps}</dependencies></project>""")
    if subprocess.run(['mvn', '-B', '-q', '-f', f'{d}/pom.xml', 'dependency:resolve'], capture_output=True).returncode:
        # some version is not in the repository: get the others one by one (a missing old version is fine
        # as long as a newer one wins; closure() reports a missing winner)
        subprocess.run(['xargs', '-P4', '-n1', 'sh', '-c', 'mvn -B -q dependency:get -Dtransitive=false -Dartifact=$0:pom >/dev/null 2>&1 || true'],
                       input='\n'.join(f'{g}:{a}:{v}' for g, a, v in need), text=True)

def parse(g, a, v):
    r = ET.parse(pom_path(g, a, v)).getroot()
    pk = r.findtext('m:packaging', 'jar', NS)
    deps = []
    for d in r.findall('m:dependencies/m:dependency', NS):
        t = lambda k, dflt=None: (d.findtext('m:' + k, dflt, NS) or dflt)
        if t('scope', 'compile') not in ('compile', 'runtime') or t('optional') == 'true': continue
        dv = t('version', '').replace('${project.version}', v).strip('[]').split(',')[0]
        if not dv or '$' in dv: continue
        deps.append((t('groupId'), t('artifactId'), dv))
    cons = [(d.findtext('m:groupId', '', NS), d.findtext('m:artifactId', '', NS), (d.findtext('m:version', '', NS) or '').strip('[]'))
            for d in r.findall('m:dependencyManagement/m:dependencies/m:dependency', NS) if d.findtext('m:scope', '', NS) != 'import']
    return pk, deps, cons

def closure(roots):
    best, info, cons = {}, {}, {}   # cons: Gradle constraints (POM dependencyManagement) = version floors
    want = [tuple(r.split(':')) for r in roots]
    while want:
        for g, a, v in want:
            k = f'{g}:{a}'
            if k not in best or vkey(v) > vkey(best[k]): best[k] = v
        todo = [(*k.split(':'), v) for k, v in best.items() if is_android(k.split(':')[0]) and (k, v) not in info]
        fetch(todo)
        want = []
        for g, a, v in todo:
            if not os.path.exists(pom_path(g, a, v)): info[(f'{g}:{a}', v)] = None; continue
            pk, deps, cs = parse(g, a, v); info[(f'{g}:{a}', v)] = (pk, deps)
            for cg, ca, cv in cs:
                if cv and '$' not in cv and vkey(cv) > vkey(cons.get(f'{cg}:{ca}', '0')): cons[f'{cg}:{ca}'] = cv
            for dg, da, dv in deps:
                k = f'{dg}:{da}'
                if k not in best or vkey(dv) > vkey(best[k]): want.append((dg, da, dv))
        want += [(*k.split(':'), cons[k]) for k in best if k in cons and vkey(cons[k]) > vkey(best[k])]
    out = {}
    for k, v in best.items():
        v = FORCED.get(k, v); g, a = k.split(':')
        if not is_android(g): out[k] = (v, 'jar', False); continue
        if info[(k, v)] is None and (k + '-android' in best or k + '-jvm' in best): continue  # KMP root w/o POM
        if info[(k, v)] is None: sys.exit(f'no POM for winner {k}:{v} in the repository: pin another version')
        pk, deps = info[(k, v)]
        redirect = any(dg == g and da in (a + '-android', a + '-jvm') for dg, da, _ in deps)
        if redirect or pk == 'pom': continue          # KMP root / pure BOM: only its deps count
        out[k] = (v, 'aar' if pk == 'aar' else 'jar', True)
    return out

allc = closure(ROOTS + TEST_ROOTS); mainc = closure(ROOTS)
lines = []
for k in sorted(allc):
    v, typ, excl = allc[k]; g, a = k.split(':')
    s = f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
    if typ == 'aar': s += "<type>aar</type>"
    if k not in mainc: s += "<scope>test</scope>"
    if excl: s += "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>"
    lines.append('    ' + s + '</dependency>')
txt = open(POM).read()
txt = re.sub(r'(<!-- BEGIN LOCK[^>]*-->\n).*?<!-- END LOCK -->', lambda m: m.group(1) + '\n'.join(lines) + '\n    <!-- END LOCK -->', txt, flags=re.S)
open(POM, 'w').write(txt)
print(f'{len(lines)} locked dependencies ({sum(1 for x in allc.values() if x[1]=="aar")} aar)', file=sys.stderr)
