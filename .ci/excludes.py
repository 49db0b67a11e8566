#!/usr/bin/env python3
"""Finds the app files that compile now and writes the others into pom.xml's compiler excludes.

Run from the project's root after `mvn generate-sources` (for R and the unpacked AARs):
    python3 .ci/excludes.py          rewrite the excludes in pom.xml
    python3 .ci/excludes.py --check  only print the files that don't compile, with their first error
It compiles every app file with javac, drops each file that has an error and compiles again, until
what is left compiles clean. Errors in stubs/ or in generated R stop it.
"""
import glob, os, re, shutil, subprocess, sys, tempfile, zipfile

ROOT = os.getcwd()
APP = 'src/main/java'
KEEP = re.compile(r'/(com/android/support|android/arch|com/google/code/gson|org/greenrobot|com/github/bumptech|com/squareup'
                  r'|com/mcxiaoke|com/tencent|com/amap|com/belerweb|com/parse|com/facebook|com/google/code/findbugs'
                  r'|org/robolectric/android-all)/')


def classpath():
    cp_file = 'target/cp.txt'
    if not os.path.exists(cp_file):
        subprocess.run(['mvn', '-B', '-q', 'dependency:build-classpath', '-Dmdep.outputFile=' + cp_file],
                       check=True, stdout=subprocess.DEVNULL)
    jars = [j for j in open(cp_file).read().strip().split(':') if j.endswith('.jar') and KEEP.search(j)]
    lib = 'target/libclasses'
    if not os.path.isdir(lib):
        os.makedirs(lib)
        for jar in sorted(glob.glob('target/aars/*/classes.jar') + glob.glob('target/aars/*/libs/*.jar')):
            if 'androidx.test' in jar:
                continue
            with zipfile.ZipFile(jar) as z:
                z.extractall(lib)
    return ':'.join([lib] + jars)


def sources():
    files = []
    for base in (APP, 'stubs/lib', 'target/generated-sources/r'):
        for root, _, names in os.walk(base):
            files += [os.path.join(root, n) for n in names if n.endswith('.java')]
    return sorted(files)


def main():
    check = '--check' in sys.argv
    cp = classpath()
    files = sources()
    # A piece such as A.2.java can't compile under its name: it stays out until it is joined.
    out = set(f for f in files if f.startswith(APP) and os.path.basename(f).count('.') > 1)
    first_error = {}
    work = tempfile.mkdtemp(prefix='excludes-', dir='target')
    outdir = os.path.join(work, 'out')
    args = os.path.join(work, 'args')
    while True:
        todo = [f for f in files if f not in out]
        shutil.rmtree(outdir, ignore_errors=True)
        os.makedirs(outdir)
        open(args, 'w').write('\n'.join(todo))
        r = subprocess.run(['javac', '-proc:none', '-nowarn', '-encoding', 'UTF-8', '--release', '8', '-Xmaxerrs', '1000000',
                            '-XDshould-stop.ifError=FLOW', '-implicit:none', '-sourcepath', 'target/no-sources', '-cp', cp,
                            '-d', outdir, '@' + args], capture_output=True, text=True)
        bad = {}
        for m in re.finditer(r'^(\S+\.java):(\d+): error: (.*)$', r.stderr, re.M):
            path = os.path.relpath(m.group(1), ROOT)
            bad.setdefault(path, '%s: %s' % (m.group(2), m.group(3)))
        if r.returncode != 0 and not bad:
            sys.exit(r.stderr)
        foreign = [p for p in bad if not p.startswith(APP)]
        if foreign:
            sys.exit('errors outside the app:\n' + '\n'.join('%s:%s' % (p, bad[p]) for p in foreign))
        if not bad:
            shutil.rmtree(work, ignore_errors=True)
            break
        for p, e in bad.items():
            first_error.setdefault(p, e)
        out |= set(bad)
        print('%d files left out so far' % len(out), file=sys.stderr)
    app_files = [f for f in files if f.startswith(APP)]
    print('%d of %d app files compile' % (len(app_files) - len(out), len(app_files)))
    rel = sorted(os.path.relpath(f, APP) for f in out)
    if check:
        for f in rel:
            print(f, '|', first_error.get(os.path.join(APP, f), ''))
        return
    pom = open('pom.xml').read()
    lines = ''.join('            <exclude>%s</exclude>\n' % f for f in rel)
    pom = re.sub(r'(<!--EXCLUDES-->\n)(?:\s*<exclude>[^<]*</exclude>\n)*', lambda m: m.group(1) + lines, pom)
    open('pom.xml', 'w').write(pom)


if __name__ == '__main__':
    main()
