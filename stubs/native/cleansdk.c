/*
 * Stand-in for libcleansdk.so / libcleansdk64.so, the native cleaning engine behind
 * me.velnenia.sdk.C. The engine is not in the tree and no registry serves it; this small
 * replacement is built on the machine itself by stubs/native/build.sh and placed in the assets under
 * the name me.velnenia.sdk.support.NativeLoader extracts and loads.
 *
 * It implements exactly the nine native methods of C over a small plain-text rule file,
 * cleansdk.db in the assets (support/DbCopier copies it into the database folder; the engine's
 * own SQLite rule database is not available). Lines of the rule file, fields separated by tabs,
 * '#' starts a comment line:
 *   P  <id>  <package>                              a package the rules know, with its rule id (> 0)
 *   J  <id>  <atomic>  <path>  <name>  [<name cn>]  junk of the package with that id (type 0);
 *                                                   atomic 1 = its own folder, 2 = shared
 *   L  <pkg>[+<pkg>...]  <path>  <name>  [<name cn>] a folder the packages leave behind (type 1)
 *   D  <type>  <path>  <name>  [<name cn>]          a junk folder of no package (ads, temp files)
 * Paths are relative to the storage root given at init (absolute when they start with '/').
 * Only folders and files that exist are reported.
 *
 * The natives, as C.java calls them:
 *   ka(dataDir, key, sdcard, lang, type)  init: reads <dataDir>/cleansdk.db, keeps the storage
 *                                         root and the language ("cn" picks the second name); 0
 *   kc(String[] packages, flag)           rule id per package, 0 when unknown
 *   kd(ids, outFile, flag)                "id__name__path__atomic" per existing junk path of the
 *                                         ids ("0,5,7"); returns the number of lines written
 *   ke(ids, outFile, flag)                "pkg+pkg__name__path__0" per existing leftover folder
 *                                         whose packages have none of the ids (installed apps)
 *   kg(type)                              "name__path__size" per existing junk folder of the type
 *   kh(package, outFile, flag, type)      the lines of kd (type 0) or ke (type 1) for one package
 *   kf(ruleFile, outFile, flag)           exports the J, L and D rules of a rule file as lines
 *                                         "id__name__path__atomic", "pkgs__name__path__0",
 *                                         "name__path__type"; returns the number of lines
 *   phashcodeex(int[] argb, w, h)         64-bit perceptual hash (DCT of a 32x32 grey copy),
 *                                         never 0 for a valid image; 0 for invalid input
 *   hamming(long[] hashes, int[] belong, threshold)
 *                                         groups hashes within threshold bits of a group member:
 *                                         belong[i] = 1..c for members of groups of two or more,
 *                                         0 otherwise (and for hash 0); returns c
 */
#include <jni.h>

#include <dirent.h>
#include <limits.h>
#include <math.h>
#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>

#define RULE_FILE "cleansdk.db"
#define MAX_LINE 4096

typedef struct {
	int id;
	char *pkg;
} PkgRule;

typedef struct {
	int id;   /* J: rule id; D: type */
	int atomic;
	char *pkgs; /* L only */
	char *path;
	char *name;
	char *name_cn;
} PathRule;

typedef struct {
	void *items;
	size_t count;
	size_t cap;
	size_t size;
} Vec;

typedef struct {
	Vec pkg;   /* PkgRule */
	Vec junk;  /* PathRule, J */
	Vec left;  /* PathRule, L */
	Vec dirs;  /* PathRule, D */
} Rules;

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static Rules rules;
static char sdcard[PATH_MAX];
static char lang[16];

/* ---- small helpers ---- */

static void vec_init(Vec *v, size_t size) {
	v->items = NULL;
	v->count = 0;
	v->cap = 0;
	v->size = size;
}

static void *vec_push(Vec *v) {
	if (v->count == v->cap) {
		size_t cap = v->cap ? v->cap * 2 : 16;
		void *items = realloc(v->items, cap * v->size);
		if (items == NULL)
			return NULL;
		v->items = items;
		v->cap = cap;
	}
	void *slot = (char *) v->items + v->count * v->size;
	v->count++;
	memset(slot, 0, v->size);
	return slot;
}

static void *vec_at(const Vec *v, size_t i) {
	return (char *) v->items + i * v->size;
}

static char *dup_str(const char *s) {
	return s == NULL ? NULL : strdup(s);
}

static void rules_init(Rules *r) {
	vec_init(&r->pkg, sizeof(PkgRule));
	vec_init(&r->junk, sizeof(PathRule));
	vec_init(&r->left, sizeof(PathRule));
	vec_init(&r->dirs, sizeof(PathRule));
}

static void free_paths(Vec *v) {
	for (size_t i = 0; i < v->count; i++) {
		PathRule *p = vec_at(v, i);
		free(p->pkgs);
		free(p->path);
		free(p->name);
		free(p->name_cn);
	}
	free(v->items);
}

static void rules_free(Rules *r) {
	for (size_t i = 0; i < r->pkg.count; i++)
		free(((PkgRule *) vec_at(&r->pkg, i))->pkg);
	free(r->pkg.items);
	free_paths(&r->junk);
	free_paths(&r->left);
	free_paths(&r->dirs);
	rules_init(r);
}

/* Splits line at tabs in place; returns the number of fields (at most max). */
static int split_tabs(char *line, char **fields, int max) {
	int n = 0;
	char *p = line;
	while (n < max) {
		fields[n++] = p;
		char *tab = strchr(p, '\t');
		if (tab == NULL)
			break;
		*tab = '\0';
		p = tab + 1;
	}
	return n;
}

static void chomp(char *s) {
	size_t n = strlen(s);
	while (n > 0 && (s[n - 1] == '\n' || s[n - 1] == '\r'))
		s[--n] = '\0';
}

static int load_rules(const char *file, Rules *r) {
	FILE *in = fopen(file, "r");
	if (in == NULL)
		return -1;
	char line[MAX_LINE];
	char *f[6];
	while (fgets(line, sizeof(line), in) != NULL) {
		chomp(line);
		if (line[0] == '\0' || line[0] == '#')
			continue;
		int n = split_tabs(line, f, 6);
		if (strcmp(f[0], "P") == 0 && n >= 3) {
			PkgRule *p = vec_push(&r->pkg);
			if (p == NULL)
				break;
			p->id = atoi(f[1]);
			p->pkg = dup_str(f[2]);
		} else if (strcmp(f[0], "J") == 0 && n >= 5) {
			PathRule *p = vec_push(&r->junk);
			if (p == NULL)
				break;
			p->id = atoi(f[1]);
			p->atomic = atoi(f[2]);
			p->path = dup_str(f[3]);
			p->name = dup_str(f[4]);
			p->name_cn = n >= 6 ? dup_str(f[5]) : NULL;
		} else if (strcmp(f[0], "L") == 0 && n >= 4) {
			PathRule *p = vec_push(&r->left);
			if (p == NULL)
				break;
			p->pkgs = dup_str(f[1]);
			p->path = dup_str(f[2]);
			p->name = dup_str(f[3]);
			p->name_cn = n >= 5 ? dup_str(f[4]) : NULL;
		} else if (strcmp(f[0], "D") == 0 && n >= 4) {
			PathRule *p = vec_push(&r->dirs);
			if (p == NULL)
				break;
			p->id = atoi(f[1]);
			p->path = dup_str(f[2]);
			p->name = dup_str(f[3]);
			p->name_cn = n >= 5 ? dup_str(f[4]) : NULL;
		}
	}
	fclose(in);
	return 0;
}

static const char *rule_name(const PathRule *p) {
	if (strcmp(lang, "cn") == 0 && p->name_cn != NULL && p->name_cn[0] != '\0')
		return p->name_cn;
	return p->name;
}

static void full_path(const char *rel, char *out, size_t size) {
	if (rel[0] == '/' || sdcard[0] == '\0')
		snprintf(out, size, "%s", rel);
	else
		snprintf(out, size, "%s/%s", sdcard, rel);
}

static int path_exists(const char *path) {
	struct stat st;
	return stat(path, &st) == 0;
}

/* Bytes of a file, or of a folder tree where each folder adds 4096 (as CacheManager counts). */
static long long tree_size(const char *path) {
	struct stat st;
	if (lstat(path, &st) != 0)
		return 0;
	if (!S_ISDIR(st.st_mode))
		return (long long) st.st_size;
	long long size = 4096;
	DIR *dir = opendir(path);
	if (dir == NULL)
		return size;
	struct dirent *e;
	char child[PATH_MAX];
	while ((e = readdir(dir)) != NULL) {
		if (strcmp(e->d_name, ".") == 0 || strcmp(e->d_name, "..") == 0)
			continue;
		snprintf(child, sizeof(child), "%s/%s", path, e->d_name);
		size += tree_size(child);
	}
	closedir(dir);
	return size;
}

static int rule_id_of(const char *pkg) {
	for (size_t i = 0; i < rules.pkg.count; i++) {
		PkgRule *p = vec_at(&rules.pkg, i);
		if (strcmp(p->pkg, pkg) == 0)
			return p->id;
	}
	return 0;
}

/* Parses "0,5,7" into ids; returns the count. */
static int parse_ids(const char *s, int **ids) {
	int cap = 16, n = 0;
	int *out = malloc(cap * sizeof(int));
	if (out == NULL)
		return 0;
	const char *p = s;
	while (*p != '\0') {
		char *end;
		long v = strtol(p, &end, 10);
		if (end == p) {
			p++;
			continue;
		}
		if (n == cap) {
			cap *= 2;
			int *grown = realloc(out, cap * sizeof(int));
			if (grown == NULL)
				break;
			out = grown;
		}
		out[n++] = (int) v;
		p = end;
	}
	*ids = out;
	return n;
}

static int contains_id(const int *ids, int n, int id) {
	for (int i = 0; i < n; i++)
		if (ids[i] == id && id > 0)
			return 1;
	return 0;
}

/* Does the '+'-joined package list hold pkg? */
static int list_has(const char *pkgs, const char *pkg) {
	size_t len = strlen(pkg);
	const char *p = pkgs;
	while (p != NULL && *p != '\0') {
		const char *plus = strchr(p, '+');
		size_t n = plus ? (size_t) (plus - p) : strlen(p);
		if (n == len && strncmp(p, pkg, len) == 0)
			return 1;
		p = plus ? plus + 1 : NULL;
	}
	return 0;
}

/* Does any package of the list have one of the ids? */
static int list_has_id(const char *pkgs, const int *ids, int n) {
	char buf[MAX_LINE];
	snprintf(buf, sizeof(buf), "%s", pkgs);
	char *save = NULL;
	for (char *tok = strtok_r(buf, "+", &save); tok != NULL; tok = strtok_r(NULL, "+", &save)) {
		if (contains_id(ids, n, rule_id_of(tok)))
			return 1;
	}
	return 0;
}

static int write_junk(FILE *out, const PathRule *p) {
	char path[PATH_MAX];
	full_path(p->path, path, sizeof(path));
	if (!path_exists(path))
		return 0;
	fprintf(out, "%d__%s__%s__%d\n", p->id, rule_name(p), path, p->atomic);
	return 1;
}

static int write_left(FILE *out, const PathRule *p) {
	char path[PATH_MAX];
	full_path(p->path, path, sizeof(path));
	if (!path_exists(path))
		return 0;
	fprintf(out, "%s__%s__%s__0\n", p->pkgs, rule_name(p), path);
	return 1;
}

/* ---- JNI ---- */

static char *get_str(JNIEnv *env, jstring s) {
	if (s == NULL)
		return NULL;
	const char *c = (*env)->GetStringUTFChars(env, s, NULL);
	if (c == NULL)
		return NULL;
	char *copy = strdup(c);
	(*env)->ReleaseStringUTFChars(env, s, c);
	return copy;
}

/* private native int ka(String dataDir, String key, String storageRoot, String lang, int type):
 * C.initEngine passes (dataDir, key, sdcard, lang, 0). */
JNIEXPORT jint JNICALL Java_me_velnenia_sdk_C_ka(JNIEnv *env, jobject self, jstring jdata,
		jstring jkey, jstring jsdcard, jstring jlang, jint type) {
	char *data = get_str(env, jdata);
	char *card = get_str(env, jsdcard);
	char *lg = get_str(env, jlang);
	int ret = -1;
	pthread_mutex_lock(&lock);
	rules_free(&rules);
	snprintf(sdcard, sizeof(sdcard), "%s", card ? card : "");
	snprintf(lang, sizeof(lang), "%s", lg ? lg : "en");
	if (data != NULL) {
		char file[PATH_MAX];
		snprintf(file, sizeof(file), "%s/%s", data, RULE_FILE);
		ret = load_rules(file, &rules);
	}
	pthread_mutex_unlock(&lock);
	free(data);
	free(card);
	free(lg);
	return ret;
}

/* private native int[] kc(String[] packageNames, int logFlag) */
JNIEXPORT jintArray JNICALL Java_me_velnenia_sdk_C_kc(JNIEnv *env, jobject self, jobjectArray names,
		jint flag) {
	jsize n = names ? (*env)->GetArrayLength(env, names) : 0;
	jintArray result = (*env)->NewIntArray(env, n);
	if (result == NULL || n == 0)
		return result;
	jint *ids = calloc(n, sizeof(jint));
	if (ids == NULL)
		return result;
	pthread_mutex_lock(&lock);
	for (jsize i = 0; i < n; i++) {
		jstring s = (*env)->GetObjectArrayElement(env, names, i);
		char *pkg = get_str(env, s);
		if (pkg != NULL)
			ids[i] = rule_id_of(pkg);
		free(pkg);
		(*env)->DeleteLocalRef(env, s);
	}
	pthread_mutex_unlock(&lock);
	(*env)->SetIntArrayRegion(env, result, 0, n, ids);
	free(ids);
	return result;
}

/* Writes the lines of the junk (type 0) or leftover (type 1) rules for ids to outFile. */
static int query_ids(JNIEnv *env, jstring jids, jstring jout, int type) {
	char *s = get_str(env, jids);
	char *outName = get_str(env, jout);
	int count = 0;
	if (s != NULL && outName != NULL) {
		int *ids = NULL;
		int n = parse_ids(s, &ids);
		FILE *out = fopen(outName, "w");
		if (out != NULL) {
			pthread_mutex_lock(&lock);
			if (type == 0) {
				for (size_t i = 0; i < rules.junk.count; i++) {
					PathRule *p = vec_at(&rules.junk, i);
					if (contains_id(ids, n, p->id))
						count += write_junk(out, p);
				}
			} else {
				for (size_t i = 0; i < rules.left.count; i++) {
					PathRule *p = vec_at(&rules.left, i);
					if (!list_has_id(p->pkgs, ids, n))
						count += write_left(out, p);
				}
			}
			pthread_mutex_unlock(&lock);
			fclose(out);
		}
		free(ids);
	}
	free(s);
	free(outName);
	return count;
}

/* private native int kd(String idList, String resultFilePath, int logFlag) */
JNIEXPORT jint JNICALL Java_me_velnenia_sdk_C_kd(JNIEnv *env, jobject self, jstring ids,
		jstring out, jint flag) {
	return query_ids(env, ids, out, 0);
}

/* private native int ke(String idList, String resultFilePath, int logFlag) */
JNIEXPORT jint JNICALL Java_me_velnenia_sdk_C_ke(JNIEnv *env, jobject self, jstring ids,
		jstring out, jint flag) {
	return query_ids(env, ids, out, 1);
}

/* private native int kh(String packageName, String resultFilePath, int logFlag, int type):
 * C.queryLines passes (package, outFile, 0, type). */
JNIEXPORT jint JNICALL Java_me_velnenia_sdk_C_kh(JNIEnv *env, jobject self, jstring jpkg,
		jstring jout, jint flag, jint type) {
	char *pkg = get_str(env, jpkg);
	char *outName = get_str(env, jout);
	int count = 0;
	if (pkg != NULL && outName != NULL) {
		FILE *out = fopen(outName, "w");
		if (out != NULL) {
			pthread_mutex_lock(&lock);
			if (type == 0) {
				int id = rule_id_of(pkg);
				for (size_t i = 0; i < rules.junk.count && id > 0; i++) {
					PathRule *p = vec_at(&rules.junk, i);
					if (p->id == id)
						count += write_junk(out, p);
				}
			} else {
				for (size_t i = 0; i < rules.left.count; i++) {
					PathRule *p = vec_at(&rules.left, i);
					if (list_has(p->pkgs, pkg))
						count += write_left(out, p);
				}
			}
			pthread_mutex_unlock(&lock);
			fclose(out);
		}
	}
	free(pkg);
	free(outName);
	return count;
}

/* private native String[] kg(int type) */
JNIEXPORT jobjectArray JNICALL Java_me_velnenia_sdk_C_kg(JNIEnv *env, jobject self, jint type) {
	Vec lines;
	vec_init(&lines, sizeof(char *));
	pthread_mutex_lock(&lock);
	for (size_t i = 0; i < rules.dirs.count; i++) {
		PathRule *p = vec_at(&rules.dirs, i);
		if (p->id != type)
			continue;
		char path[PATH_MAX];
		full_path(p->path, path, sizeof(path));
		if (!path_exists(path))
			continue;
		long long size = tree_size(path);
		if (size > INT_MAX)
			size = INT_MAX;
		char line[MAX_LINE];
		snprintf(line, sizeof(line), "%s__%s__%lld", rule_name(p), path, size);
		char **slot = vec_push(&lines);
		if (slot == NULL)
			break;
		*slot = strdup(line);
	}
	pthread_mutex_unlock(&lock);
	jclass stringClass = (*env)->FindClass(env, "java/lang/String");
	jobjectArray result = (*env)->NewObjectArray(env, (jsize) lines.count, stringClass, NULL);
	for (size_t i = 0; i < lines.count; i++) {
		char *line = *(char **) vec_at(&lines, i);
		if (result != NULL) {
			jstring s = (*env)->NewStringUTF(env, line);
			(*env)->SetObjectArrayElement(env, result, (jsize) i, s);
			(*env)->DeleteLocalRef(env, s);
		}
		free(line);
	}
	free(lines.items);
	return result;
}

/* private native int kf(String inputFilePath, String resultFilePath, int logFlag) */
JNIEXPORT jint JNICALL Java_me_velnenia_sdk_C_kf(JNIEnv *env, jobject self, jstring jin,
		jstring jout, jint flag) {
	char *inName = get_str(env, jin);
	char *outName = get_str(env, jout);
	int count = 0;
	Rules r;
	rules_init(&r);
	if (inName != NULL && outName != NULL && load_rules(inName, &r) == 0) {
		FILE *out = fopen(outName, "w");
		if (out != NULL) {
			for (size_t i = 0; i < r.junk.count; i++, count++) {
				PathRule *p = vec_at(&r.junk, i);
				fprintf(out, "%d__%s__%s__%d\n", p->id, p->name, p->path, p->atomic);
			}
			for (size_t i = 0; i < r.left.count; i++, count++) {
				PathRule *p = vec_at(&r.left, i);
				fprintf(out, "%s__%s__%s__0\n", p->pkgs, p->name, p->path);
			}
			for (size_t i = 0; i < r.dirs.count; i++, count++) {
				PathRule *p = vec_at(&r.dirs, i);
				fprintf(out, "%s__%s__%d\n", p->name, p->path, p->id);
			}
			fclose(out);
		}
	}
	rules_free(&r);
	free(inName);
	free(outName);
	return count;
}

/* ---- image hashes ---- */

#define HASH_SIDE 32
#define DCT_SIDE 8

static double dct_cos[DCT_SIDE][HASH_SIDE];
static pthread_once_t dct_once = PTHREAD_ONCE_INIT;

static void dct_init(void) {
	for (int u = 0; u < DCT_SIDE; u++)
		for (int x = 0; x < HASH_SIDE; x++)
			dct_cos[u][x] = cos((2 * x + 1) * u * M_PI / (2.0 * HASH_SIDE));
}

static int cmp_double(const void *a, const void *b) {
	double x = *(const double *) a, y = *(const double *) b;
	return x < y ? -1 : (x > y ? 1 : 0);
}

/* public native long phashcodeex(int[] argbPixels, int width, int height):
 * ImageHasher passes the ARGB pixels, the width and the height. */
JNIEXPORT jlong JNICALL Java_me_velnenia_sdk_C_phashcodeex(JNIEnv *env, jobject self,
		jintArray jpixels, jint w, jint h) {
	if (jpixels == NULL || w <= 0 || h <= 0)
		return 0;
	jsize len = (*env)->GetArrayLength(env, jpixels);
	if ((long long) w * h > len)
		return 0;
	jint *px = (*env)->GetIntArrayElements(env, jpixels, NULL);
	if (px == NULL)
		return 0;

	/* grey copy, box-averaged down (or repeated up) to 32x32 */
	double grey[HASH_SIDE][HASH_SIDE];
	for (int gy = 0; gy < HASH_SIDE; gy++) {
		int y0 = (int) ((long long) gy * h / HASH_SIDE);
		int y1 = (int) ((long long) (gy + 1) * h / HASH_SIDE);
		if (y1 <= y0)
			y1 = y0 + 1;
		for (int gx = 0; gx < HASH_SIDE; gx++) {
			int x0 = (int) ((long long) gx * w / HASH_SIDE);
			int x1 = (int) ((long long) (gx + 1) * w / HASH_SIDE);
			if (x1 <= x0)
				x1 = x0 + 1;
			double sum = 0;
			for (int y = y0; y < y1; y++) {
				for (int x = x0; x < x1; x++) {
					uint32_t c = (uint32_t) px[(long long) y * w + x];
					int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
					sum += 0.299 * r + 0.587 * g + 0.114 * b;
				}
			}
			grey[gy][gx] = sum / ((double) (y1 - y0) * (x1 - x0));
		}
	}
	(*env)->ReleaseIntArrayElements(env, jpixels, px, JNI_ABORT);

	/* lowest 8x8 frequencies of the 2-D DCT */
	pthread_once(&dct_once, dct_init);
	double coef[DCT_SIDE * DCT_SIDE];
	for (int v = 0; v < DCT_SIDE; v++) {
		for (int u = 0; u < DCT_SIDE; u++) {
			double sum = 0;
			for (int y = 0; y < HASH_SIDE; y++) {
				double row = 0;
				for (int x = 0; x < HASH_SIDE; x++)
					row += grey[y][x] * dct_cos[u][x];
				sum += row * dct_cos[v][y];
			}
			coef[v * DCT_SIDE + u] = sum;
		}
	}

	/* one bit per coefficient above the median of the 63 non-DC ones; the DC bit is always set,
	 * so a hash is never 0 */
	double sorted[DCT_SIDE * DCT_SIDE - 1];
	memcpy(sorted, coef + 1, sizeof(sorted));
	qsort(sorted, DCT_SIDE * DCT_SIDE - 1, sizeof(double), cmp_double);
	double median = sorted[(DCT_SIDE * DCT_SIDE - 1) / 2];
	uint64_t hash = 1;
	for (int i = 1; i < DCT_SIDE * DCT_SIDE; i++) {
		if (coef[i] > median)
			hash |= (uint64_t) 1 << i;
	}
	return (jlong) hash;
}

static int find_root(int *parent, int i) {
	while (parent[i] != i) {
		parent[i] = parent[parent[i]];
		i = parent[i];
	}
	return i;
}

/* public native int hamming(long[] hashes, int[] groups, int threshold):
 * MediaGroupTask passes the hashes, the array to fill with group ids, and the threshold. */
JNIEXPORT jint JNICALL Java_me_velnenia_sdk_C_hamming(JNIEnv *env, jobject self,
		jlongArray jhashes, jintArray jbelong, jint threshold) {
	if (jhashes == NULL || jbelong == NULL)
		return 0;
	jsize n = (*env)->GetArrayLength(env, jhashes);
	jsize nb = (*env)->GetArrayLength(env, jbelong);
	if (nb < n)
		n = nb;
	if (n <= 0)
		return 0;
	jlong *hashes = malloc(n * sizeof(jlong));
	int *parent = malloc(n * sizeof(int));
	int *size = calloc(n, sizeof(int));
	int *group = calloc(n, sizeof(int));
	jint *belong = calloc(n, sizeof(jint));
	int c = 0;
	if (hashes != NULL && parent != NULL && size != NULL && group != NULL && belong != NULL) {
		(*env)->GetLongArrayRegion(env, jhashes, 0, n, hashes);
		for (int i = 0; i < n; i++)
			parent[i] = i;
		/* single linkage: two hashes within threshold bits share a group */
		for (int i = 0; i < n; i++) {
			if (hashes[i] == 0)
				continue;
			for (int j = i + 1; j < n; j++) {
				if (hashes[j] == 0)
					continue;
				int d = __builtin_popcountll((unsigned long long) (hashes[i] ^ hashes[j]));
				if (d <= threshold) {
					int a = find_root(parent, i), b = find_root(parent, j);
					if (a != b)
						parent[b] = a;
				}
			}
		}
		for (int i = 0; i < n; i++)
			size[find_root(parent, i)]++;
		/* ids 1..c in the order of each group's first member; lone hashes stay 0 */
		for (int i = 0; i < n; i++) {
			int root = find_root(parent, i);
			if (hashes[i] == 0 || size[root] < 2)
				continue;
			if (group[root] == 0)
				group[root] = ++c;
			belong[i] = group[root];
		}
		(*env)->SetIntArrayRegion(env, jbelong, 0, n, belong);
	}
	free(hashes);
	free(parent);
	free(size);
	free(group);
	free(belong);
	return c;
}
